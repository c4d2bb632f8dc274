/*
 * Defines int constants naming layout resources, used where Android expects a layout resource id.
 * Ten fields are blank finals filled in by the static block, so they are not compile-time
 * constants and are read from this class at run time. The rest are copied into readers when those
 * are compiled. A name's hex suffix is its value.
 */
package android.support.design;

public final class R$layout {
    /**
     * Starts a run of blank finals. layout_7f04002d in the middle of it has an initializer, so
     * each member needs checking for its own assignment in the static block.
     */
    public static final int layout_7f04002a;
    public static final int layout_7f04002b;
    public static final int layout_7f04002c;
    public static final int layout_7f04002d = 2130968621;
    public static final int layout_7f04002e;
    public static final int layout_7f04002f;
    public static final int layout_7f040030;
    public static final int layout_7f040031;
    public static final int layout_7f040032;
    public static final int layout_7f040033;
    public static final int layout_7f040043 = 2130968643;
    public static final int layout_7f040044 = 2130968644;
    public static final int layout_7f040045 = 2130968645;
    public static final int layout_7f040046 = 2130968646;
    public static final int layout_7f040047 = 2130968647;
    public static final int layout_7f040048 = 2130968648;
    public static final int layout_7f040049 = 2130968649;
    public static final int layout_7f04004a = 2130968650;
    public static final int layout_7f04004b = 2130968651;
    public static final int layout_7f04004c = 2130968652;
    public static final int layout_7f04004d = 2130968653;
    public static final int layout_7f04004f = 2130968655;
    /**
     * Base of the layout range: 0x7F040000 equals 2130968576, and later entries add their last hex
     * digits. For example 0x18 = 24 gives 2130968600 for layout_7f040018.
     */
    public static final int layout_7f040000 = 2130968576;
    public static final int layout_7f040001 = 2130968577;
    public static final int layout_7f040002 = 2130968578;
    public static final int layout_7f040003 = 2130968579;
    public static final int layout_7f040004 = 2130968580;
    public static final int layout_7f040005 = 2130968581;
    public static final int layout_7f040006 = 2130968582;
    public static final int layout_7f040007 = 2130968583;
    public static final int layout_7f040008 = 2130968584;
    public static final int layout_7f040009 = 2130968585;
    public static final int layout_7f04000a = 2130968586;
    public static final int layout_7f04000b = 2130968587;
    public static final int layout_7f04000c = 2130968588;
    public static final int layout_7f04000d = 2130968589;
    public static final int layout_7f04000e = 2130968590;
    public static final int layout_7f04000f = 2130968591;
    public static final int layout_7f040010 = 2130968592;
    public static final int layout_7f040011 = 2130968593;
    public static final int layout_7f040012 = 2130968594;
    public static final int layout_7f040013 = 2130968595;
    public static final int layout_7f040014 = 2130968596;
    public static final int layout_7f040015 = 2130968597;
    public static final int layout_7f040016 = 2130968598;
    public static final int layout_7f040017 = 2130968599;
    public static final int layout_7f040018 = 2130968600;
    /**
     * Declared last and assigned last in the block; 0x29 = 41 on the base gives 2130968617, one
     * below layout_7f04002a.
     */
    public static final int layout_7f040029;

    static {
        // Each line writes a different field, so the order of these assignments has no effect.
        // Together they cover all ten blank finals declared above.
        layout_7f04002a = 2130968618;
        layout_7f04002b = 2130968619;
        layout_7f04002c = 2130968620;
        layout_7f04002e = 2130968622;
        layout_7f04002f = 2130968623;
        layout_7f040030 = 2130968624;
        layout_7f040031 = 2130968625;
        layout_7f040032 = 2130968626;
        layout_7f040033 = 2130968627;
        layout_7f040029 = 2130968617;
    }
}
