/*
 * Defines named int constants for the id resource group of this package, for use wherever Android
 * expects a resource id. The class has no methods and no instance state; code only reads its
 * static fields. Most fields have constant initializers, so javac copies their values into any
 * class that reads them. Five are blank finals set in the static block, so readers load those from
 * this class at run time, which first initializes it. The hex digits after the underscore in a
 * name equal the field's value, so a name and its value must change together.
 */
package android.support.design;

/**
 * The dollar sign is an ordinary identifier character here, so this is a top-level class named
 * R$id, not a member of a class R. It declares no constructor, so Java supplies a public one whose
 * objects carry no data of their own.
 */
public final class R$id {
    /**
     * Worked check of the naming rule: 0x7F0E0000 is 2131623936, and adding 0xD2 (210) gives
     * 2131624146. A class compiled against this constant keeps its own copy of the value, so
     * changing it here reaches that class only after it is recompiled.
     */
    public static final int id_7f0e00d2 = 2131624146;
    public static final int id_7f0e002b = 2131623979;
    public static final int id_7f0e002c = 2131623980;
    public static final int id_7f0e0033 = 2131623987;
    public static final int id_7f0e004a = 2131624010;
    public static final int id_7f0e0050 = 2131624016;
    public static final int id_7f0e004f = 2131624015;
    public static final int id_7f0e0058 = 2131624024;
    public static final int id_7f0e0040 = 2131624000;
    public static final int id_7f0e00a6 = 2131624102;
    /**
     * This is a blank final, not a constant expression, so it cannot be a switch case label or an
     * annotation argument, unlike its initialized neighbours.
     */
    public static final int id_7f0e00a5;
    public static final int id_7f0e00a4;
    public static final int id_7f0e00a3 = 2131624099;
    public static final int id_7f0e000e = 2131623950;
    public static final int id_7f0e005c = 2131624028;
    public static final int id_7f0e0020 = 2131623968;
    public static final int id_7f0e00d6 = 2131624150;
    public static final int id_7f0e0015 = 2131623957;
    public static final int id_7f0e0016 = 2131623958;
    public static final int id_7f0e0017 = 2131623959;
    public static final int id_7f0e003e = 2131623998;
    public static final int id_7f0e0051 = 2131624017;
    public static final int id_7f0e002d = 2131623981;
    public static final int id_7f0e002e = 2131623982;
    public static final int id_7f0e0021 = 2131623969;
    public static final int id_7f0e0037 = 2131623991;
    public static final int id_7f0e00cb = 2131624139;
    public static final int id_7f0e0023 = 2131623971;
    public static final int id_7f0e0027 = 2131623975;
    public static final int id_7f0e0018 = 2131623960;
    public static final int id_7f0e004e = 2131624014;
    public static final int id_7f0e004b = 2131624011;
    public static final int id_7f0e004c = 2131624012;
    public static final int id_7f0e0038 = 2131623992;
    public static final int id_7f0e005e = 2131624030;
    public static final int id_7f0e005d = 2131624029;
    public static final int id_7f0e005f = 2131624031;
    public static final int id_7f0e0064 = 2131624036;
    public static final int id_7f0e0060 = 2131624032;
    public static final int id_7f0e0066 = 2131624038;
    public static final int id_7f0e0061 = 2131624033;
    public static final int id_7f0e0062 = 2131624034;
    public static final int id_7f0e0063 = 2131624035;
    public static final int id_7f0e0067 = 2131624039;
    public static final int id_7f0e0068 = 2131624040;
    public static final int id_7f0e0053 = 2131624019;
    public static final int id_7f0e0011 = 2131623953;
    public static final int id_7f0e0012 = 2131623954;
    public static final int id_7f0e0013 = 2131623955;
    /**
     * Another blank final pair, given 2131624097 and 2131624096 in the static block; they follow
     * the same hex rule even though they are set later.
     */
    public static final int id_7f0e00a1;
    public static final int id_7f0e00a0;
    public static final int id_7f0e0019 = 2131623961;
    public static final int id_7f0e0045 = 2131624005;
    public static final int id_7f0e0004 = 2131623940;
    public static final int id_7f0e000f = 2131623951;
    public static final int id_7f0e0042 = 2131624002;
    public static final int id_7f0e0034 = 2131623988;
    public static final int id_7f0e003f = 2131623999;
    public static final int id_7f0e00d5 = 2131624149;
    public static final int id_7f0e0005 = 2131623941;
    public static final int id_7f0e0022 = 2131623970;
    public static final int id_7f0e00d0 = 2131624144;
    public static final int id_7f0e00d4 = 2131624148;
    public static final int id_7f0e000b = 2131623947;
    public static final int id_7f0e0041 = 2131624001;
    public static final int id_7f0e00ce = 2131624142;
    public static final int id_7f0e0031 = 2131623985;
    public static final int id_7f0e002f = 2131623983;
    public static final int id_7f0e0026 = 2131623974;
    public static final int id_7f0e00a2 = 2131624098;
    public static final int id_7f0e0035 = 2131623989;
    public static final int id_7f0e0010 = 2131623952;
    public static final int id_7f0e000c = 2131623948;
    public static final int id_7f0e001a = 2131623962;
    public static final int id_7f0e0046 = 2131624006;
    public static final int id_7f0e001b = 2131623963;
    public static final int id_7f0e0006 = 2131623942;
    public static final int id_7f0e0007 = 2131623943;
    public static final int id_7f0e0054 = 2131624020;
    public static final int id_7f0e005a = 2131624026;
    public static final int id_7f0e0008 = 2131623944;
    public static final int id_7f0e0028 = 2131623976;
    public static final int id_7f0e0029 = 2131623977;
    public static final int id_7f0e002a = 2131623978;
    public static final int id_7f0e0024 = 2131623972;
    public static final int id_7f0e00cd = 2131624141;
    public static final int id_7f0e0065 = 2131624037;
    public static final int id_7f0e000d = 2131623949;
    public static final int id_7f0e00c7 = 2131624135;
    public static final int id_7f0e00d3 = 2131624147;
    public static final int id_7f0e004d = 2131624013;
    public static final int id_7f0e00d1 = 2131624145;
    public static final int id_7f0e0043 = 2131624003;
    public static final int id_7f0e0048 = 2131624008;
    public static final int id_7f0e0025 = 2131623973;
    public static final int id_7f0e0047 = 2131624007;
    public static final int id_7f0e0009 = 2131623945;
    public static final int id_7f0e0014 = 2131623956;
    /**
     * Also a blank final. Dropping its assignment in the static block, or assigning it twice, is a
     * compile error.
     */
    public static final int id_7f0e000a;
    public static final int id_7f0e0036 = 2131623990;
    public static final int id_7f0e0039 = 2131623993;
    /**
     * Lowest id in the class, 0x7F0E0000 = 2131623936. The other ids add the last four hex digits
     * of their name to it; for example 0x003B = 59 gives 2131623995 for id_7f0e003b.
     */
    public static final int id_7f0e0000 = 2131623936;
    public static final int id_7f0e0059 = 2131624025;
    public static final int id_7f0e0055 = 2131624021;
    public static final int id_7f0e0001 = 2131623937;
    public static final int id_7f0e003b = 2131623995;
    public static final int id_7f0e003a = 2131623994;
    public static final int id_7f0e005b = 2131624027;
    public static final int id_7f0e00cf = 2131624143;
    public static final int id_7f0e0002 = 2131623938;
    public static final int id_7f0e0003 = 2131623939;
    public static final int id_7f0e0057 = 2131624023;
    public static final int id_7f0e0056 = 2131624022;
    public static final int id_7f0e003c = 2131623996;
    public static final int id_7f0e003d = 2131623997;
    public static final int id_7f0e0049 = 2131624009;
    public static final int id_7f0e0032 = 2131623986;
    public static final int id_7f0e0030 = 2131623984;
    public static final int id_7f0e001c = 2131623964;
    public static final int id_7f0e0044 = 2131624004;
    public static final int id_7f0e00cc = 2131624140;
    public static final int id_7f0e001d = 2131623965;
    public static final int id_7f0e001e = 2131623966;
    public static final int id_7f0e001f = 2131623967;
    public static final int id_7f0e0052 = 2131624018;

    static {
        // Runs once, when the class is initialized, for example on the first read of one of these
        // five fields. Reading the constant-initialized fields from another class does not trigger
        // it, because their values were copied there when that class was compiled. Example: 0xA5 =
        // 165 added to 2131623936 gives 2131624101.
        id_7f0e00a5 = 2131624101;
        id_7f0e00a4 = 2131624100;
        id_7f0e00a1 = 2131624097;
        id_7f0e00a0 = 2131624096;
        id_7f0e000a = 2131623946;
    }
}
