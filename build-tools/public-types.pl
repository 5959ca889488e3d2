#!/usr/bin/env perl
# aapt1 needs type 0x01 to be attr or empty. res/values/public.xml pins attr at 0x04 (the committed
# androidx/cardview/R.java ids), so this pins every other type to a free type id from 0x02 on, in sorted
# order, naming one existing resource of each type. Usage: public-types.pl APP_RES AAR_ROOT
use strict; use warnings; use File::Find;
my ($app, $aars) = @ARGV;
my (%pinned, %name);
open my $pf, '<', "$app/values/public.xml" or die "public.xml: $!";
while (<$pf>) { $pinned{$1} = hex($2) if /type="([^"]+)".*id="0x7f(..)/; }
close $pf;
my %valtype = (string=>1, color=>1, dimen=>1, style=>1, bool=>1, integer=>1, array=>1, attr=>1, id=>1, drawable=>1,
  plurals=>1, 'string-array'=>'array', 'integer-array'=>'array', fraction=>1, declare_styleable=>0);
sub seen { my ($t, $n) = @_; $name{$t} //= $n; }
find(sub {
  return unless -f $_;
  my $dir = $File::Find::dir; $dir =~ s{.*/}{};
  my ($type) = $dir =~ /^([a-z]+)/; return unless $type;
  if ($type eq 'values') {
    open my $f, '<', $_ or return; local $/; my $x = <$f>; close $f;
    while ($x =~ /<(string-array|integer-array|[a-z]+)\s+(?:[^>]*\s)?name="([^"]+)"/g) {
      my ($t, $n) = ($1, $2);
      next if $t eq 'declare' || $t eq 'public' || $t eq 'eat' || $t eq 'skip';
      if ($t eq 'item') { next; }
      next if $t eq 'declare-styleable';
      $t = 'array' if $t =~ /-array$/;
      next unless exists $valtype{$t};
      $n =~ s/\./_/g if 0;
      seen($t, $n);
    }
    while ($x =~ /<item\s+[^>]*type="([a-z]+)"[^>]*name="([^"]+)"|<item\s+[^>]*name="([^"]+)"[^>]*type="([a-z]+)"/g) {
      defined $1 ? seen($1, $2) : seen($4, $3);
    }
  } else {
    (my $n = $_) =~ s/\..*$//; seen($type, $n);
  }
}, grep { -d } ($app, glob("$aars/*/res")));
my @types = sort grep { !exists $pinned{$_} } keys %name;
my %used = map { $_ => 1 } values %pinned;
my $next = 2;
print qq{<?xml version="1.0" encoding="utf-8"?>\n<resources>\n};
for my $t (@types) {
  $next++ while $used{$next};
  my $n = $name{$t}; $n =~ s/_/./g if $t eq 'style' && 0;
  printf qq{    <public type="%s" name="%s" id="0x7f%02x0000"/>\n}, $t, $n, $next;
  $used{$next++} = 1;
}
print "</resources>\n";
