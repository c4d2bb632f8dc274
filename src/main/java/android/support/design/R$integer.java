/*
 * Holds six compile-time int constants for the integer resource group; for example
 * integer_7f0c0000 is 0x7F0C0000, which is 2131492864.
 */
package android.support.design;

public final class R$integer {
    public static final int integer_7f0c0002 = 2131492866;
    public static final int integer_7f0c0003 = 2131492867;
    public static final int integer_7f0c0000 = 2131492864;
    public static final int integer_7f0c0006 = 2131492870;
    public static final int integer_7f0c0001 = 2131492865;
    public static final int integer_7f0c0007 = 2131492871;
}
