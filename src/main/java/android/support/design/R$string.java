/*
 * Defines int constants naming string resources. All but string_7f0800bd have constant
 * initializers that are copied into callers; that one is a blank final set in the static block.
 */
package android.support.design;

public final class R$string {
    public static final int string_7f080000 = 2131230720;
    public static final int string_7f080001 = 2131230721;
    public static final int string_7f080002 = 2131230722;
    public static final int string_7f080003 = 2131230723;
    public static final int string_7f080004 = 2131230724;
    public static final int string_7f080005 = 2131230725;
    public static final int string_7f080006 = 2131230726;
    public static final int string_7f080007 = 2131230727;
    public static final int string_7f080008 = 2131230728;
    public static final int string_7f080009 = 2131230729;
    public static final int string_7f08000a = 2131230730;
    public static final int string_7f08000b = 2131230731;
    public static final int string_7f08000c = 2131230732;
    public static final int string_7f08000d = 2131230733;
    public static final int string_7f08000e = 2131230734;
    public static final int string_7f08000f = 2131230735;
    public static final int string_7f080010 = 2131230736;
    public static final int string_7f080011 = 2131230737;
    public static final int string_7f080012 = 2131230738;
    /**
     * 0xBC = 188 added to 2131230720 (0x7F080000) gives 2131230908. string_7f0800bd below takes
     * the next value, 2131230909.
     */
    public static final int string_7f0800bc = 2131230908;
    public static final int string_7f0800bd;
    public static final int string_7f080013 = 2131230739;

    static {
        // The only assignment of string_7f0800bd; it runs when the class is initialized.
        string_7f0800bd = 2131230909;
    }
}
