package app.attrs;

/**
 * Holds resource IDs as plain ints. Each field name is its own value in hexadecimal: res_7f1301d3
 * holds 0x7f1301d3, which is 2131952083. A new or edited field should keep the name and the value
 * in step. Because the class is abstract, it cannot be created directly. Every field is static and
 * is read without an instance.
 */
public abstract class ResourceIds {
    /**
     * These fields are not final, so they are not compile-time constants. Callers read the current
     * value at run time, and an assignment anywhere changes what every later reader sees. For the
     * same reason they cannot be used as case labels in a switch statement, which needs constant
     * expressions.
     */
    public static int res_7f1301d3 = 2131952083;
    public static int res_7f130237 = 2131952183;
    /**
     * The declarations are not in numeric order. Several ascending runs are interleaved row by
     * row. Nothing in this class depends on that order, so a field can be added at any position
     * without changing any value.
     */
    public static int res_7f1302e0 = 2131952352;
    public static int res_7f130314 = 2131952404;
    public static int res_7f13035e = 2131952478;
    public static int res_7f13051a = 2131952922;
    public static int res_7f1301d4 = 2131952084;
    public static int res_7f130238 = 2131952184;
    public static int res_7f1302e1 = 2131952353;
    public static int res_7f130315 = 2131952405;
    public static int res_7f13035f = 2131952479;
    public static int res_7f13051b = 2131952923;
    /**
     * The IDs are not contiguous. The next value above 0x7f1301d4 (2131952084) is 0x7f130203
     * (2131952131), a gap of 47. A neighbouring ID therefore cannot be found by adding one to a
     * known one.
     */
    public static int res_7f130203 = 2131952131;
    public static int res_7f130239 = 2131952185;
    public static int res_7f1302e2 = 2131952354;
    public static int res_7f130316 = 2131952406;
    public static int res_7f130360 = 2131952480;
    public static int res_7f13051c = 2131952924;
    public static int res_7f130204 = 2131952132;
    public static int res_7f13023a = 2131952186;
    public static int res_7f1302e3 = 2131952355;
    public static int res_7f130317 = 2131952407;
    public static int res_7f130361 = 2131952481;
    /**
     * Gaps also occur inside a run. 0x7f13051c (2131952924) is followed by 0x7f13051e
     * (2131952926), and 0x7f13051d has no field.
     */
    public static int res_7f13051e = 2131952926;
    public static int res_7f130205 = 2131952133;
    public static int res_7f13023b = 2131952187;
    public static int res_7f1302e4 = 2131952356;
    public static int res_7f130318 = 2131952408;
    public static int res_7f130362 = 2131952482;
    public static int res_7f13051f = 2131952927;
    public static int res_7f130206 = 2131952134;
    public static int res_7f13023c = 2131952188;
    public static int res_7f1302e5 = 2131952357;
    public static int res_7f130319 = 2131952409;
    public static int res_7f130363 = 2131952483;
    public static int res_7f130520 = 2131952928;
    public static int res_7f130207 = 2131952135;
    public static int res_7f13023d = 2131952189;
    public static int res_7f1302e6 = 2131952358;
    public static int res_7f13031a = 2131952410;
    /**
     * This run jumps from 0x7f130363 (2131952483) to 0x7f13036e (2131952494). Code that walks a
     * range of IDs must check each value against the declared fields rather than assume a step of
     * one.
     */
    public static int res_7f13036e = 2131952494;
    public static int res_7f130521 = 2131952929;
    public static int res_7f130209 = 2131952137;
    public static int res_7f130247 = 2131952199;
    public static int res_7f1302e7 = 2131952359;
    public static int res_7f13031b = 2131952411;
    public static int res_7f13036f = 2131952495;
    public static int res_7f130522 = 2131952930;
    public static int res_7f13020a = 2131952138;
    public static int res_7f130248 = 2131952200;
    public static int res_7f1302e8 = 2131952360;
    public static int res_7f13031c = 2131952412;
    public static int res_7f130370 = 2131952496;
    public static int res_7f130523 = 2131952931;
    public static int res_7f13020b = 2131952139;
    public static int res_7f13024a = 2131952202;
    public static int res_7f1302e9 = 2131952361;
    public static int res_7f13031d = 2131952413;
    public static int res_7f130372 = 2131952498;
    public static int res_7f130524 = 2131952932;
    public static int res_7f13020c = 2131952140;
    public static int res_7f13024b = 2131952203;
    public static int res_7f1302ea = 2131952362;
    public static int res_7f13031e = 2131952414;
    public static int res_7f130387 = 2131952519;
    public static int res_7f130525 = 2131952933;
    public static int res_7f13020d = 2131952141;
    public static int res_7f13024c = 2131952204;
    public static int res_7f1302eb = 2131952363;
    public static int res_7f13031f = 2131952415;
    public static int res_7f130388 = 2131952520;
    public static int res_7f130526 = 2131952934;
    public static int res_7f13020e = 2131952142;
    public static int res_7f13024d = 2131952205;
    public static int res_7f1302ec = 2131952364;
    public static int res_7f130320 = 2131952416;
    public static int res_7f130389 = 2131952521;
    public static int res_7f130527 = 2131952935;
    public static int res_7f13020f = 2131952143;
    public static int res_7f13024e = 2131952206;
    public static int res_7f1302ed = 2131952365;
    public static int res_7f130321 = 2131952417;
    public static int res_7f13038a = 2131952522;
    public static int res_7f13052c = 2131952940;
    public static int res_7f130210 = 2131952144;
    public static int res_7f13024f = 2131952207;
    public static int res_7f1302ee = 2131952366;
    public static int res_7f130322 = 2131952418;
    public static int res_7f13038b = 2131952523;
    public static int res_7f13052d = 2131952941;
    public static int res_7f130211 = 2131952145;
    public static int res_7f130252 = 2131952210;
    public static int res_7f1302ef = 2131952367;
    public static int res_7f130323 = 2131952419;
    public static int res_7f130390 = 2131952528;
    public static int res_7f13052f = 2131952943;
    public static int res_7f130212 = 2131952146;
    public static int res_7f130254 = 2131952212;
    public static int res_7f1302f0 = 2131952368;
    public static int res_7f130324 = 2131952420;
    public static int res_7f130391 = 2131952529;
    public static int res_7f130530 = 2131952944;
    public static int res_7f130213 = 2131952147;
    public static int res_7f130255 = 2131952213;
    public static int res_7f1302f1 = 2131952369;
    public static int res_7f130325 = 2131952421;
    public static int res_7f130395 = 2131952533;
    public static int res_7f13054b = 2131952971;
    public static int res_7f130214 = 2131952148;
    public static int res_7f130257 = 2131952215;
    public static int res_7f1302f2 = 2131952370;
    public static int res_7f130326 = 2131952422;
    public static int res_7f130398 = 2131952536;
    public static int res_7f13056e = 2131953006;
    public static int res_7f130215 = 2131952149;
    public static int res_7f130259 = 2131952217;
    public static int res_7f1302f3 = 2131952371;
    public static int res_7f130327 = 2131952423;
    public static int res_7f1303b5 = 2131952565;
    public static int res_7f130572 = 2131953010;
    public static int res_7f130216 = 2131952150;
    public static int res_7f13025a = 2131952218;
    public static int res_7f1302f4 = 2131952372;
    public static int res_7f130328 = 2131952424;
    public static int res_7f1303c7 = 2131952583;
    public static int res_7f130573 = 2131953011;
    public static int res_7f130217 = 2131952151;
    public static int res_7f13025c = 2131952220;
    public static int res_7f1302f5 = 2131952373;
    public static int res_7f130329 = 2131952425;
    public static int res_7f1303c9 = 2131952585;
    public static int res_7f130574 = 2131953012;
    public static int res_7f130218 = 2131952152;
    public static int res_7f13025d = 2131952221;
    public static int res_7f1302f6 = 2131952374;
    public static int res_7f13032a = 2131952426;
    public static int res_7f1303ca = 2131952586;
    public static int res_7f130219 = 2131952153;
    public static int res_7f130277 = 2131952247;
    public static int res_7f1302f7 = 2131952375;
    public static int res_7f13032b = 2131952427;
    public static int res_7f1303d0 = 2131952592;
    public static int res_7f13021a = 2131952154;
    public static int res_7f13027c = 2131952252;
    public static int res_7f1302f8 = 2131952376;
    public static int res_7f13032c = 2131952428;
    public static int res_7f1303de = 2131952606;
    public static int res_7f13021b = 2131952155;
    public static int res_7f1302c3 = 2131952323;
    public static int res_7f1302f9 = 2131952377;
    public static int res_7f13032d = 2131952429;
    public static int res_7f1303e0 = 2131952608;
    /**
     * This is the lowest value in the class, 0x7f130020 (2131951648). The highest is 0x7f130574
     * (2131953012). Every value shares the upper bits 0x7f13, so the lower 16 bits alone tell them
     * apart, and those never exceed 0x574 (1396) here.
     */
    public static int res_7f130020 = 2131951648;
    public static int res_7f13021c = 2131952156;
    public static int res_7f1302c4 = 2131952324;
    public static int res_7f1302fa = 2131952378;
    public static int res_7f13032e = 2131952430;
    public static int res_7f1303e1 = 2131952609;
    /**
     * Every value is positive and below Integer.MAX_VALUE (2147483647), so each fits in an int
     * without wrapping. A value whose hex form starts at 0x80 or above would read back as a
     * negative int.
     */
    public static int res_7f13005f = 2131951711;
    public static int res_7f13021d = 2131952157;
    public static int res_7f1302c5 = 2131952325;
    public static int res_7f1302fb = 2131952379;
    public static int res_7f13032f = 2131952431;
    public static int res_7f1303e7 = 2131952615;
    public static int res_7f130060 = 2131951712;
    public static int res_7f13021e = 2131952158;
    public static int res_7f1302c6 = 2131952326;
    public static int res_7f1302fc = 2131952380;
    public static int res_7f130330 = 2131952432;
    public static int res_7f1303e8 = 2131952616;
    public static int res_7f130066 = 2131951718;
    public static int res_7f13021f = 2131952159;
    public static int res_7f1302c9 = 2131952329;
    public static int res_7f1302fd = 2131952381;
    public static int res_7f130331 = 2131952433;
    public static int res_7f130450 = 2131952720;
    public static int res_7f130067 = 2131951719;
    public static int res_7f130220 = 2131952160;
    public static int res_7f1302ca = 2131952330;
    public static int res_7f1302fe = 2131952382;
    public static int res_7f130332 = 2131952434;
    public static int res_7f130451 = 2131952721;
    public static int res_7f13006e = 2131951726;
    public static int res_7f130221 = 2131952161;
    public static int res_7f1302cb = 2131952331;
    public static int res_7f1302ff = 2131952383;
    public static int res_7f130333 = 2131952435;
    public static int res_7f13045d = 2131952733;
    public static int res_7f130070 = 2131951728;
    public static int res_7f130222 = 2131952162;
    public static int res_7f1302cc = 2131952332;
    public static int res_7f130300 = 2131952384;
    public static int res_7f130334 = 2131952436;
    public static int res_7f1304a9 = 2131952809;
    public static int res_7f1300b1 = 2131951793;
    public static int res_7f130223 = 2131952163;
    public static int res_7f1302cd = 2131952333;
    public static int res_7f130301 = 2131952385;
    public static int res_7f130335 = 2131952437;
    public static int res_7f1304ab = 2131952811;
    public static int res_7f1300b4 = 2131951796;
    public static int res_7f130224 = 2131952164;
    public static int res_7f1302ce = 2131952334;
    public static int res_7f130302 = 2131952386;
    public static int res_7f130336 = 2131952438;
    public static int res_7f1304bf = 2131952831;
    public static int res_7f1300b7 = 2131951799;
    public static int res_7f130225 = 2131952165;
    public static int res_7f1302cf = 2131952335;
    public static int res_7f130303 = 2131952387;
    public static int res_7f130337 = 2131952439;
    public static int res_7f1304ca = 2131952842;
    public static int res_7f1300b8 = 2131951800;
    public static int res_7f130226 = 2131952166;
    public static int res_7f1302d0 = 2131952336;
    public static int res_7f130304 = 2131952388;
    public static int res_7f130338 = 2131952440;
    public static int res_7f1304d6 = 2131952854;
    public static int res_7f1300c0 = 2131951808;
    public static int res_7f130227 = 2131952167;
    public static int res_7f1302d1 = 2131952337;
    public static int res_7f130305 = 2131952389;
    public static int res_7f130339 = 2131952441;
    public static int res_7f1304e7 = 2131952871;
    /**
     * The lower part of the range is sparse. From 0x7f13010f (2131951887) the next value is
     * 0x7f130127 (2131951911), 24 apart. Dense stretches such as 0x7f130203 through 0x7f13023d
     * come later.
     */
    public static int res_7f13010f = 2131951887;
    public static int res_7f130228 = 2131952168;
    public static int res_7f1302d2 = 2131952338;
    public static int res_7f130306 = 2131952390;
    public static int res_7f13033a = 2131952442;
    public static int res_7f1304ef = 2131952879;
    public static int res_7f130127 = 2131951911;
    public static int res_7f130229 = 2131952169;
    public static int res_7f1302d3 = 2131952339;
    public static int res_7f130307 = 2131952391;
    public static int res_7f13033b = 2131952443;
    public static int res_7f1304fa = 2131952890;
    public static int res_7f130166 = 2131951974;
    public static int res_7f13022a = 2131952170;
    public static int res_7f1302d4 = 2131952340;
    public static int res_7f130308 = 2131952392;
    public static int res_7f13033c = 2131952444;
    public static int res_7f130500 = 2131952896;
    public static int res_7f13016a = 2131951978;
    public static int res_7f13022b = 2131952171;
    public static int res_7f1302d5 = 2131952341;
    public static int res_7f130309 = 2131952393;
    public static int res_7f13033d = 2131952445;
    public static int res_7f130502 = 2131952898;
    public static int res_7f13016b = 2131951979;
    public static int res_7f13022c = 2131952172;
    public static int res_7f1302d6 = 2131952342;
    public static int res_7f13030a = 2131952394;
    public static int res_7f13033e = 2131952446;
    public static int res_7f130503 = 2131952899;
    public static int res_7f130176 = 2131951990;
    public static int res_7f13022d = 2131952173;
    public static int res_7f1302d7 = 2131952343;
    public static int res_7f13030b = 2131952395;
    public static int res_7f13033f = 2131952447;
    public static int res_7f130505 = 2131952901;
    public static int res_7f130178 = 2131951992;
    public static int res_7f13022f = 2131952175;
    public static int res_7f1302d8 = 2131952344;
    public static int res_7f13030c = 2131952396;
    public static int res_7f130340 = 2131952448;
    public static int res_7f13050b = 2131952907;
    public static int res_7f13017a = 2131951994;
    public static int res_7f130230 = 2131952176;
    public static int res_7f1302d9 = 2131952345;
    public static int res_7f13030d = 2131952397;
    public static int res_7f130341 = 2131952449;
    public static int res_7f13050f = 2131952911;
    public static int res_7f13017b = 2131951995;
    public static int res_7f130231 = 2131952177;
    public static int res_7f1302da = 2131952346;
    public static int res_7f13030e = 2131952398;
    public static int res_7f130342 = 2131952450;
    public static int res_7f130510 = 2131952912;
    public static int res_7f130180 = 2131952000;
    public static int res_7f130232 = 2131952178;
    public static int res_7f1302db = 2131952347;
    public static int res_7f13030f = 2131952399;
    public static int res_7f130343 = 2131952451;
    public static int res_7f130512 = 2131952914;
    public static int res_7f130182 = 2131952002;
    public static int res_7f130233 = 2131952179;
    public static int res_7f1302dc = 2131952348;
    public static int res_7f130310 = 2131952400;
    public static int res_7f130344 = 2131952452;
    public static int res_7f130513 = 2131952915;
    public static int res_7f130184 = 2131952004;
    public static int res_7f130234 = 2131952180;
    public static int res_7f1302dd = 2131952349;
    public static int res_7f130311 = 2131952401;
    public static int res_7f130345 = 2131952453;
    public static int res_7f130514 = 2131952916;
    public static int res_7f130186 = 2131952006;
    public static int res_7f130235 = 2131952181;
    public static int res_7f1302de = 2131952350;
    public static int res_7f130312 = 2131952402;
    public static int res_7f130346 = 2131952454;
    public static int res_7f130518 = 2131952920;
    public static int res_7f13018f = 2131952015;
    public static int res_7f130236 = 2131952182;
    public static int res_7f1302df = 2131952351;
    public static int res_7f130313 = 2131952403;
    public static int res_7f130347 = 2131952455;
    /**
     * Each value appears only once, because each name is distinct and equals its value. Copying a
     * line without renaming it would fail to compile on the duplicate field name before a
     * duplicate value could arise.
     */
    public static int res_7f130519 = 2131952921;

    /**
     * Being abstract, the class can only be instantiated through a subclass, which would call this
     * empty constructor. No field depends on an instance.
     */
    public ResourceIds() {
    }
}
