package androidx.cardview;

public final class R
{
    private R() {}
    
    public static final class attr
    {
        public static final int cardBackgroundColor;
        public static final int cardCornerRadius;
        public static final int cardElevation;
        public static final int cardMaxElevation;
        public static final int cardPreventCornerOverlap;
        public static final int cardUseCompatPadding;
        public static final int cardViewStyle;
        public static final int contentPadding;
        public static final int contentPaddingBottom;
        public static final int contentPaddingLeft;
        public static final int contentPaddingRight;
        public static final int contentPaddingTop;
        
        static {
            cardBackgroundColor = 2130968679;
            cardCornerRadius = 2130968680;
            cardElevation = 2130968681;
            cardMaxElevation = 2130968682;
            cardPreventCornerOverlap = 2130968683;
            cardUseCompatPadding = 2130968684;
            cardViewStyle = 2130968685;
            contentPadding = 2130968747;
            contentPaddingBottom = 2130968748;
            contentPaddingLeft = 2130968749;
            contentPaddingRight = 2130968750;
            contentPaddingTop = 2130968751;
        }
        
        private attr() {
        }
    }
    
    public static final class color
    {
        public static final int cardview_dark_background;
        public static final int cardview_light_background;
        public static final int cardview_shadow_end_color;
        public static final int cardview_shadow_start_color;
        
        static {
            cardview_dark_background = 2131099708;
            cardview_light_background = 2131099709;
            cardview_shadow_end_color = 2131099710;
            cardview_shadow_start_color = 2131099711;
        }
        
        private color() {
        }
    }
    
    public static final class dimen
    {
        public static final int cardview_compat_inset_shadow;
        public static final int cardview_default_elevation = 2131165269;
        public static final int cardview_default_radius = 2131165270;
        
        static {
            cardview_compat_inset_shadow = 2131165268;
        }
        
        private dimen() {
        }
    }
    
    public static final class style
    {
        public static final int Base_CardView = 2131886091;
        public static final int CardView;
        public static final int CardView_Dark = 2131886245;
        public static final int CardView_Light = 2131886246;
        
        static {
            CardView = 2131886244;
        }
        
        private style() {
        }
    }
    
    public static final class styleable
    {
        public static final int[] CardView;
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
        
        static {
            CardView = new int[] { 16843071, 16843072, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751 };
        }
        
        private styleable() {
        }
    }
}
