#!/usr/bin/env bash
# Generates R.java (app + every AAR package) and the resource table that Robolectric loads,
# with Debian's aapt against Debian's framework-res.apk (API 29).
# Usage: aapt-res.sh BASEDIR TARGETDIR APP_PACKAGE SKIP_PACKAGE
set -euo pipefail
base=$1; target=$2; pkg=$3; skip=$4
work=$target/aapt
rm -rf "$work" "$target/generated-sources/aapt-r"
mkdir -p "$work/aar" "$work/public-res/values" "$target/generated-sources/aapt-r" "$target/classes" "$target/test-classes"

unpack() { # aar dir, classes destination
  local aar=$1 dest=$2 name d
  name=$(basename "$aar" .aar); d=$work/aar/$name
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' 'module-info.class' -d "$dest" 2>/dev/null || true
    unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$dest" 2>/dev/null || true
  done
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
      s/<attr format="[^"]*" (name="android:[^"]+")/<attr $1/g;
      s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;'
  fi
}
shopt -s nullglob
for aar in "$target"/aars/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars-test/*.aar; do
  [ -f "$target/aars/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

res_args=(-S "$base/src/main/res" -S "$work/public-res")
extra=()
for d in "$work"/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$d/AndroidManifest.xml")
    [ -n "$p" ] && [ "$p" != "$skip" ] && [ "$p" != "$pkg" ] && extra+=("$p")
  fi
done
perl "$base/build-tools/public-types.pl" "$base/src/main/res" "$work/aar" > "$work/public-res/values/public-types.xml"

extra_arg=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/aapt-r" --extra-packages "$extra_arg" -F "$work/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$work/resources.ap_
android_custom_package=$pkg
PROPS
