/*
 * Defines int constants naming style resources, for use wherever Android expects a style resource
 * id. Eleven fields are blank finals that get their values in the static block at the end; all the
 * others are constant expressions that javac copies into readers. Declarations are not sorted by
 * value, and nothing in the class depends on their position. A name's hex suffix states its value,
 * so renaming or renumbering one without the other breaks that link.
 */
package android.support.design;

/**
 * Declares no constructor, so Java supplies a public no-argument one. Because every field is
 * static, its objects hold no data.
 */
public final class R$style {
    /**
     * 0x7F0B0000 is 2131427328, and adding 7 gives 2131427335. That base holds for this group, and
     * only the last four hex digits vary between entries.
     */
    public static final int style_7f0b0007 = 2131427335;
    public static final int style_7f0b003f = 2131427391;
    /**
     * Declared out of numeric order: 0x8E = 142 gives 2131427470, while the lines around it hold
     * 0x3F and 0x40. Reordering declarations changes nothing at run time, since each field holds
     * its own value.
     */
    public static final int style_7f0b008e = 2131427470;
    public static final int style_7f0b0040 = 2131427392;
    public static final int style_7f0b0041 = 2131427393;
    public static final int style_7f0b0042 = 2131427394;
    public static final int style_7f0b0008 = 2131427336;
    public static final int style_7f0b0043 = 2131427395;
    public static final int style_7f0b0009 = 2131427337;
    public static final int style_7f0b0044 = 2131427396;
    public static final int style_7f0b000a = 2131427338;
    public static final int style_7f0b0045 = 2131427397;
    public static final int style_7f0b0046 = 2131427398;
    public static final int style_7f0b0047 = 2131427399;
    public static final int style_7f0b0048 = 2131427400;
    public static final int style_7f0b0049 = 2131427401;
    public static final int style_7f0b004a = 2131427402;
    public static final int style_7f0b004b = 2131427403;
    public static final int style_7f0b004c = 2131427404;
    public static final int style_7f0b007e = 2131427454;
    public static final int style_7f0b008f = 2131427471;
    public static final int style_7f0b004d = 2131427405;
    public static final int style_7f0b004e = 2131427406;
    public static final int style_7f0b004f = 2131427407;
    public static final int style_7f0b0050 = 2131427408;
    public static final int style_7f0b0090 = 2131427472;
    public static final int style_7f0b0082 = 2131427458;
    public static final int style_7f0b0056 = 2131427414;
    public static final int style_7f0b0057 = 2131427415;
    public static final int style_7f0b0058 = 2131427416;
    public static final int style_7f0b007c = 2131427452;
    public static final int style_7f0b007d = 2131427453;
    public static final int style_7f0b007f = 2131427455;
    public static final int style_7f0b0080 = 2131427456;
    /**
     * A consecutive run from 0x9E to 0xA6, 2131427486 through 2131427494, one apart per line, so
     * an off-by-one in any initializer would show as a break in that step.
     */
    public static final int style_7f0b009e = 2131427486;
    public static final int style_7f0b009f = 2131427487;
    public static final int style_7f0b00a0 = 2131427488;
    public static final int style_7f0b00a1 = 2131427489;
    public static final int style_7f0b00a2 = 2131427490;
    public static final int style_7f0b00a3 = 2131427491;
    public static final int style_7f0b00a4 = 2131427492;
    public static final int style_7f0b00a5 = 2131427493;
    public static final int style_7f0b00a6 = 2131427494;
    public static final int style_7f0b0059 = 2131427417;
    public static final int style_7f0b005a = 2131427418;
    public static final int style_7f0b005b = 2131427419;
    public static final int style_7f0b005c = 2131427420;
    public static final int style_7f0b005d = 2131427421;
    public static final int style_7f0b00a7 = 2131427495;
    public static final int style_7f0b00a8 = 2131427496;
    public static final int style_7f0b0018 = 2131427352;
    public static final int style_7f0b005e = 2131427422;
    public static final int style_7f0b0062 = 2131427426;
    public static final int style_7f0b0051 = 2131427409;
    public static final int style_7f0b0052 = 2131427410;
    public static final int style_7f0b0099 = 2131427481;
    public static final int style_7f0b009a = 2131427482;
    public static final int style_7f0b009b = 2131427483;
    public static final int style_7f0b009c = 2131427484;
    public static final int style_7f0b009d = 2131427485;
    public static final int style_7f0b0053 = 2131427411;
    public static final int style_7f0b0091 = 2131427473;
    public static final int style_7f0b000b = 2131427339;
    /**
     * Small entries sit among much larger ones; here 2131427328 + 2 = 2131427330.
     */
    public static final int style_7f0b0002 = 2131427330;
    public static final int style_7f0b0092 = 2131427474;
    public static final int style_7f0b0093 = 2131427475;
    public static final int style_7f0b0094 = 2131427476;
    public static final int style_7f0b0054 = 2131427412;
    public static final int style_7f0b0095 = 2131427477;
    public static final int style_7f0b000c = 2131427340;
    public static final int style_7f0b0003 = 2131427331;
    public static final int style_7f0b0096 = 2131427478;
    public static final int style_7f0b0097 = 2131427479;
    public static final int style_7f0b0098 = 2131427480;
    public static final int style_7f0b000d = 2131427341;
    public static final int style_7f0b000e = 2131427342;
    public static final int style_7f0b0016 = 2131427350;
    public static final int style_7f0b0017 = 2131427351;
    public static final int style_7f0b0055 = 2131427413;
    public static final int style_7f0b0083 = 2131427459;
    public static final int style_7f0b0070 = 2131427440;
    public static final int style_7f0b0071 = 2131427441;
    /**
     * 0xB0 = 176, giving 2131427504; nearby lines jump back and forth between the 0x7x and 0xBx
     * ranges.
     */
    public static final int style_7f0b00b0 = 2131427504;
    public static final int style_7f0b000f = 2131427343;
    public static final int style_7f0b0010 = 2131427344;
    public static final int style_7f0b0072 = 2131427442;
    public static final int style_7f0b00b1 = 2131427505;
    public static final int style_7f0b00b2 = 2131427506;
    public static final int style_7f0b0073 = 2131427443;
    public static final int style_7f0b0074 = 2131427444;
    public static final int style_7f0b0004 = 2131427332;
    public static final int style_7f0b0075 = 2131427445;
    public static final int style_7f0b00b3 = 2131427507;
    public static final int style_7f0b0076 = 2131427446;
    public static final int style_7f0b00b4 = 2131427508;
    public static final int style_7f0b0011 = 2131427345;
    public static final int style_7f0b0012 = 2131427346;
    public static final int style_7f0b0079 = 2131427449;
    public static final int style_7f0b007a = 2131427450;
    public static final int style_7f0b007b = 2131427451;
    public static final int style_7f0b0013 = 2131427347;
    public static final int style_7f0b0014 = 2131427348;
    public static final int style_7f0b001b = 2131427355;
    public static final int style_7f0b001c = 2131427356;
    public static final int style_7f0b0015 = 2131427349;
    public static final int style_7f0b0022 = 2131427362;
    public static final int style_7f0b00aa = 2131427498;
    public static final int style_7f0b005f = 2131427423;
    public static final int style_7f0b0060 = 2131427424;
    public static final int style_7f0b00a9 = 2131427497;
    public static final int style_7f0b0081 = 2131427457;
    public static final int style_7f0b0061 = 2131427425;
    public static final int style_7f0b0063 = 2131427427;
    public static final int style_7f0b0064 = 2131427428;
    public static final int style_7f0b00ab = 2131427499;
    /**
     * The lowest style value in the class, 2131427328, which is the group base with entry digits
     * 0000.
     */
    public static final int style_7f0b0000 = 2131427328;
    public static final int style_7f0b00ac = 2131427500;
    public static final int style_7f0b0065 = 2131427429;
    public static final int style_7f0b0019 = 2131427353;
    public static final int style_7f0b0066 = 2131427430;
    public static final int style_7f0b00ad = 2131427501;
    public static final int style_7f0b00ae = 2131427502;
    public static final int style_7f0b00af = 2131427503;
    public static final int style_7f0b0067 = 2131427431;
    public static final int style_7f0b0068 = 2131427432;
    public static final int style_7f0b0069 = 2131427433;
    public static final int style_7f0b006a = 2131427434;
    public static final int style_7f0b006b = 2131427435;
    public static final int style_7f0b006c = 2131427436;
    public static final int style_7f0b006d = 2131427437;
    public static final int style_7f0b006e = 2131427438;
    public static final int style_7f0b006f = 2131427439;
    public static final int style_7f0b0084 = 2131427460;
    /**
     * A run of 26 consecutive values from 0xD0 to 0xE9. style_7f0b00e2 in the middle is a blank
     * final, so its line shows no value, and its 2131427554 comes from the static block.
     */
    public static final int style_7f0b00d0 = 2131427536;
    public static final int style_7f0b00d1 = 2131427537;
    public static final int style_7f0b00d2 = 2131427538;
    public static final int style_7f0b00d3 = 2131427539;
    public static final int style_7f0b00d4 = 2131427540;
    public static final int style_7f0b00d5 = 2131427541;
    public static final int style_7f0b00d6 = 2131427542;
    public static final int style_7f0b00d7 = 2131427543;
    public static final int style_7f0b00d8 = 2131427544;
    public static final int style_7f0b00d9 = 2131427545;
    public static final int style_7f0b00da = 2131427546;
    public static final int style_7f0b00db = 2131427547;
    public static final int style_7f0b00dc = 2131427548;
    public static final int style_7f0b00dd = 2131427549;
    public static final int style_7f0b00de = 2131427550;
    public static final int style_7f0b00df = 2131427551;
    public static final int style_7f0b00e0 = 2131427552;
    public static final int style_7f0b00e1 = 2131427553;
    /**
     * Blank final, so it cannot be a switch case label, and reading it from another class first
     * initializes this class.
     */
    public static final int style_7f0b00e2;
    public static final int style_7f0b00e3 = 2131427555;
    public static final int style_7f0b00e4 = 2131427556;
    public static final int style_7f0b00e5 = 2131427557;
    public static final int style_7f0b00e6 = 2131427558;
    public static final int style_7f0b00e7 = 2131427559;
    public static final int style_7f0b00e8 = 2131427560;
    public static final int style_7f0b00e9 = 2131427561;
    /**
     * 0x23 to 0x2F, 2131427363 to 2131427375, with 0x2D declared ahead of 0x28.
     */
    public static final int style_7f0b0023 = 2131427363;
    public static final int style_7f0b0024 = 2131427364;
    public static final int style_7f0b0025 = 2131427365;
    public static final int style_7f0b0026 = 2131427366;
    public static final int style_7f0b0027 = 2131427367;
    public static final int style_7f0b002d = 2131427373;
    public static final int style_7f0b0028 = 2131427368;
    public static final int style_7f0b0029 = 2131427369;
    public static final int style_7f0b002a = 2131427370;
    public static final int style_7f0b002b = 2131427371;
    public static final int style_7f0b002c = 2131427372;
    public static final int style_7f0b002e = 2131427374;
    public static final int style_7f0b002f = 2131427375;
    public static final int style_7f0b00c3 = 2131427523;
    public static final int style_7f0b00c4 = 2131427524;
    public static final int style_7f0b00c5 = 2131427525;
    public static final int style_7f0b00c6 = 2131427526;
    public static final int style_7f0b00c7 = 2131427527;
    public static final int style_7f0b00c8 = 2131427528;
    public static final int style_7f0b00c9 = 2131427529;
    public static final int style_7f0b00ca = 2131427530;
    public static final int style_7f0b00cb = 2131427531;
    public static final int style_7f0b00cc = 2131427532;
    public static final int style_7f0b00cd = 2131427533;
    public static final int style_7f0b00ce = 2131427534;
    public static final int style_7f0b00cf = 2131427535;
    public static final int style_7f0b0085 = 2131427461;
    /**
     * 0xFA = 250 gives 2131427578. The next lines list 0xFB, 0xFE, 0xFC and 0xFD, so finding a
     * value by looking at the line above or below can mislead.
     */
    public static final int style_7f0b00fa = 2131427578;
    public static final int style_7f0b00fb = 2131427579;
    public static final int style_7f0b00fe = 2131427582;
    public static final int style_7f0b00fc = 2131427580;
    public static final int style_7f0b00fd = 2131427581;
    public static final int style_7f0b00ff = 2131427583;
    public static final int style_7f0b0100 = 2131427584;
    public static final int style_7f0b0101 = 2131427585;
    /**
     * 0x104 = 260 gives 2131427588, declared before 0x102 and 0x103. Entry digits above one byte
     * still fit, since the whole value stays below 2147483647.
     */
    public static final int style_7f0b0104 = 2131427588;
    public static final int style_7f0b0102 = 2131427586;
    public static final int style_7f0b0103 = 2131427587;
    public static final int style_7f0b0105 = 2131427589;
    public static final int style_7f0b0106 = 2131427590;
    /**
     * 0x111 through 0x11C run consecutively, 2131427601 to 2131427612.
     */
    public static final int style_7f0b0111 = 2131427601;
    public static final int style_7f0b0112 = 2131427602;
    public static final int style_7f0b0113 = 2131427603;
    public static final int style_7f0b0114 = 2131427604;
    public static final int style_7f0b0115 = 2131427605;
    public static final int style_7f0b0116 = 2131427606;
    public static final int style_7f0b0117 = 2131427607;
    public static final int style_7f0b0118 = 2131427608;
    public static final int style_7f0b0119 = 2131427609;
    public static final int style_7f0b011a = 2131427610;
    public static final int style_7f0b011b = 2131427611;
    public static final int style_7f0b011c = 2131427612;
    public static final int style_7f0b0122 = 2131427618;
    /**
     * 0xEA = 234 gives 2131427562, the start of the run that includes the blank finals 0xEF and
     * 0xF5.
     */
    public static final int style_7f0b00ea = 2131427562;
    public static final int style_7f0b00eb = 2131427563;
    public static final int style_7f0b00ec = 2131427564;
    public static final int style_7f0b00ed = 2131427565;
    public static final int style_7f0b00ee = 2131427566;
    /**
     * A blank final between initialized neighbours 0xEE and 0xF0. The static block gives it
     * 2131427567, which is 0xEF on the base, so the run from 0xEA to 0xF4 has no gap in value.
     */
    public static final int style_7f0b00ef;
    public static final int style_7f0b00f0 = 2131427568;
    public static final int style_7f0b00f1 = 2131427569;
    public static final int style_7f0b00f2 = 2131427570;
    public static final int style_7f0b00f3 = 2131427571;
    public static final int style_7f0b00f4 = 2131427572;
    /**
     * Also a blank final, set to 2131427573 (0xF5) in the static block.
     */
    public static final int style_7f0b00f5;
    public static final int style_7f0b001d = 2131427357;
    public static final int style_7f0b001e = 2131427358;
    public static final int style_7f0b001f = 2131427359;
    public static final int style_7f0b0020 = 2131427360;
    public static final int style_7f0b0021 = 2131427361;
    public static final int style_7f0b00f6 = 2131427574;
    public static final int style_7f0b00f7 = 2131427575;
    public static final int style_7f0b00f8 = 2131427576;
    /**
     * 0x107 to 0x10B hold 2131427591 to 2131427595, after which 0xF9 returns to the lower range.
     */
    public static final int style_7f0b0107 = 2131427591;
    public static final int style_7f0b0108 = 2131427592;
    public static final int style_7f0b0109 = 2131427593;
    public static final int style_7f0b010a = 2131427594;
    public static final int style_7f0b010b = 2131427595;
    public static final int style_7f0b00f9 = 2131427577;
    public static final int style_7f0b0088 = 2131427464;
    /**
     * Starts a consecutive run: 0x138 = 312 gives 2131427640, and each line adds one up to 0x151 =
     * 337, which is 2131427665.
     */
    public static final int style_7f0b0138 = 2131427640;
    public static final int style_7f0b0139 = 2131427641;
    public static final int style_7f0b013a = 2131427642;
    public static final int style_7f0b013b = 2131427643;
    public static final int style_7f0b013c = 2131427644;
    public static final int style_7f0b013d = 2131427645;
    public static final int style_7f0b013e = 2131427646;
    public static final int style_7f0b013f = 2131427647;
    public static final int style_7f0b0140 = 2131427648;
    public static final int style_7f0b0141 = 2131427649;
    public static final int style_7f0b0142 = 2131427650;
    public static final int style_7f0b0143 = 2131427651;
    public static final int style_7f0b0144 = 2131427652;
    public static final int style_7f0b0145 = 2131427653;
    public static final int style_7f0b0146 = 2131427654;
    public static final int style_7f0b0147 = 2131427655;
    public static final int style_7f0b0148 = 2131427656;
    public static final int style_7f0b0149 = 2131427657;
    public static final int style_7f0b014a = 2131427658;
    public static final int style_7f0b014b = 2131427659;
    public static final int style_7f0b014c = 2131427660;
    public static final int style_7f0b014d = 2131427661;
    public static final int style_7f0b014e = 2131427662;
    public static final int style_7f0b014f = 2131427663;
    public static final int style_7f0b0150 = 2131427664;
    public static final int style_7f0b0151 = 2131427665;
    /**
     * 0x123 (2131427619) is declared ahead of 0x11D to 0x121, and 0x122 sits much earlier beside
     * 0x11C, so values in this stretch are scattered.
     */
    public static final int style_7f0b0123 = 2131427619;
    public static final int style_7f0b011d = 2131427613;
    public static final int style_7f0b011e = 2131427614;
    public static final int style_7f0b011f = 2131427615;
    public static final int style_7f0b0120 = 2131427616;
    public static final int style_7f0b0121 = 2131427617;
    public static final int style_7f0b0124 = 2131427620;
    public static final int style_7f0b0125 = 2131427621;
    public static final int style_7f0b0126 = 2131427622;
    public static final int style_7f0b0127 = 2131427623;
    public static final int style_7f0b0128 = 2131427624;
    public static final int style_7f0b0129 = 2131427625;
    public static final int style_7f0b012a = 2131427626;
    public static final int style_7f0b012b = 2131427627;
    public static final int style_7f0b012c = 2131427628;
    public static final int style_7f0b012d = 2131427629;
    public static final int style_7f0b012e = 2131427630;
    public static final int style_7f0b012f = 2131427631;
    public static final int style_7f0b0130 = 2131427632;
    public static final int style_7f0b0131 = 2131427633;
    public static final int style_7f0b0132 = 2131427634;
    public static final int style_7f0b0133 = 2131427635;
    public static final int style_7f0b0134 = 2131427636;
    public static final int style_7f0b0135 = 2131427637;
    public static final int style_7f0b0136 = 2131427638;
    public static final int style_7f0b0137 = 2131427639;
    public static final int style_7f0b0089 = 2131427465;
    /**
     * 0x152 to 0x154 are initialized here. 0x155 to 0x15A on the following lines are blank finals
     * that the static block sets to 2131427669 through 2131427674, continuing the sequence.
     */
    public static final int style_7f0b0152 = 2131427666;
    public static final int style_7f0b0153 = 2131427667;
    public static final int style_7f0b0154 = 2131427668;
    public static final int style_7f0b0155;
    public static final int style_7f0b0156;
    public static final int style_7f0b0157;
    public static final int style_7f0b0158;
    public static final int style_7f0b0159;
    public static final int style_7f0b015a;
    /**
     * 0x15B = 347 gives 2131427675, the one initialized entry between the blank finals above and
     * below.
     */
    public static final int style_7f0b015b = 2131427675;
    /**
     * Blank final with entry 0x0001; the static block gives it 2131427329, one above
     * style_7f0b0000.
     */
    public static final int style_7f0b0001;
    /**
     * The highest style entry in the class, 0x15C = 348, assigned 2131427676 in the static block.
     */
    public static final int style_7f0b015c;
    /**
     * 0x8A to 0x8D, with 0x8D declared before 0x8C; their values are 2131427466 to 2131427469.
     */
    public static final int style_7f0b008a = 2131427466;
    public static final int style_7f0b008b = 2131427467;
    public static final int style_7f0b008d = 2131427469;
    public static final int style_7f0b008c = 2131427468;
    /**
     * The 0x32 to 0x3E run has a few small entries mixed in (0x1A, 0x05, 0x06) and ends the
     * declarations at 2131427390.
     */
    public static final int style_7f0b0032 = 2131427378;
    public static final int style_7f0b0033 = 2131427379;
    public static final int style_7f0b0034 = 2131427380;
    public static final int style_7f0b001a = 2131427354;
    public static final int style_7f0b0035 = 2131427381;
    public static final int style_7f0b0036 = 2131427382;
    public static final int style_7f0b0037 = 2131427383;
    public static final int style_7f0b0038 = 2131427384;
    public static final int style_7f0b0039 = 2131427385;
    public static final int style_7f0b003a = 2131427386;
    public static final int style_7f0b0005 = 2131427333;
    public static final int style_7f0b003b = 2131427387;
    public static final int style_7f0b0006 = 2131427334;
    public static final int style_7f0b003c = 2131427388;
    public static final int style_7f0b003d = 2131427389;
    public static final int style_7f0b003e = 2131427390;

    static {
        // Assigns all eleven blank finals exactly once, when the class is initialized; Java
        // rejects the class if any is left unassigned or assigned twice. These values are not
        // copied into other classes at compile time, so changing one here takes effect without
        // recompiling readers, unlike every other field in the file.
        style_7f0b00e2 = 2131427554;
        style_7f0b00ef = 2131427567;
        style_7f0b00f5 = 2131427573;
        style_7f0b0155 = 2131427669;
        style_7f0b0156 = 2131427670;
        style_7f0b0157 = 2131427671;
        style_7f0b0158 = 2131427672;
        style_7f0b0159 = 2131427673;
        style_7f0b015a = 2131427674;
        // Order within the block has no effect, since each line writes a different field, so
        // 2131427329 for 0x0001 can sit between 0x15A and 0x15C.
        style_7f0b0001 = 2131427329;
        style_7f0b015c = 2131427676;
    }
}
