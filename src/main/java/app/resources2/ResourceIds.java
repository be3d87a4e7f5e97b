/*
 * Declares 396 named int constants and nothing else: there are no methods, no shared state and no
 * required call order. Each field is static final with a literal value, so the Java compiler
 * copies the number into every class that reads it, and a changed value reaches those classes only
 * after they are recompiled. The fields form sequences by suffix (none, then 0 to 6), with
 * lowercase letters before uppercase. Read in the order lowercase bare, uppercase bare, lowercase
 * 0, uppercase 0 and so on up to uppercase 6, the values rise strictly from 2131230791 to
 * 2131232221, so no two fields are equal.
 */
package app.resources2;

// Raw resource identifiers.
@SuppressWarnings("unused")
public final class ResourceIds
{
    /**
     * The uppercase fields with no suffix, resIdA through resIdZ, run from 2131230908 to
     * 2131230933 in steps of one. resIdA sits directly above resIdLowerZ (2131230907). Because
     * each value is distinct and a constant expression, any two of them can serve as case labels
     * in the same switch without a duplicate-label compile error.
     */
    public static final int resIdA = 2131230908;
    /**
     * The uppercase suffix-0 run starts at 2131231041, one above resIdLowerZ0 (2131231040). It
     * jumps to 2131231051 for B0. From C0 it rises in steps of one through Z0 at 2131231100, apart
     * from a single gap between C0 (2131231052) and D0 (2131231078).
     */
    public static final int resIdA0 = 2131231041;
    /**
     * The uppercase suffix-1 run starts one above resIdLowerZ1 (2131231147). It climbs by one per
     * letter through T1 at 2131231167.
     */
    public static final int resIdA1 = 2131231148;
    /**
     * The uppercase suffix-2 run continues straight on from resIdLowerZ2 (2131231206), so A2 is
     * 2131231207. It climbs by one per letter through N2 at 2131231220.
     */
    public static final int resIdA2 = 2131231207;
    /**
     * The uppercase suffix-3 run starts one above resIdLowerZ3 (2131231547). B3 through N3 are
     * spaced irregularly, from 2131231584 to 2131231699. Only O3 onward steps evenly.
     */
    public static final int resIdA3 = 2131231548;
    /**
     * The uppercase suffix-4 run starts one above resIdLowerZ4 (2131231833). It steps by one from
     * A4 at 2131231834 to T4 at 2131231853.
     */
    public static final int resIdA4 = 2131231834;
    /**
     * The uppercase suffix-5 run starts one above resIdLowerZ5 (2131231937). It steps by one from
     * A5 at 2131231938 to M5 at 2131231950.
     */
    public static final int resIdA5 = 2131231938;
    /**
     * Only A6 through F6 exist in uppercase, valued 2131232216 to 2131232221. They follow
     * resIdLowerZ6 (2131232215) with no gap. A reference to resIdG6 or any later uppercase letter
     * with suffix 6 does not compile. F6 holds the largest value in the table.
     */
    public static final int resIdA6 = 2131232216;
    public static final int resIdB = 2131230909;
    public static final int resIdB0 = 2131231051;
    public static final int resIdB1 = 2131231149;
    public static final int resIdB2 = 2131231208;
    public static final int resIdB3 = 2131231584;
    public static final int resIdB4 = 2131231835;
    public static final int resIdB5 = 2131231939;
    public static final int resIdB6 = 2131232217;
    public static final int resIdC = 2131230910;
    public static final int resIdC0 = 2131231052;
    public static final int resIdC1 = 2131231150;
    public static final int resIdC2 = 2131231209;
    public static final int resIdC3 = 2131231585;
    public static final int resIdC4 = 2131231836;
    public static final int resIdC5 = 2131231940;
    public static final int resIdC6 = 2131232218;
    public static final int resIdD = 2131230911;
    public static final int resIdD0 = 2131231078;
    public static final int resIdD1 = 2131231151;
    public static final int resIdD2 = 2131231210;
    public static final int resIdD3 = 2131231592;
    public static final int resIdD4 = 2131231837;
    public static final int resIdD5 = 2131231941;
    public static final int resIdD6 = 2131232219;
    public static final int resIdE = 2131230912;
    public static final int resIdE0 = 2131231079;
    public static final int resIdE1 = 2131231152;
    public static final int resIdE2 = 2131231211;
    public static final int resIdE3 = 2131231609;
    public static final int resIdE4 = 2131231838;
    public static final int resIdE5 = 2131231942;
    public static final int resIdE6 = 2131232220;
    public static final int resIdF = 2131230913;
    public static final int resIdF0 = 2131231080;
    public static final int resIdF1 = 2131231153;
    public static final int resIdF2 = 2131231212;
    public static final int resIdF3 = 2131231611;
    public static final int resIdF4 = 2131231839;
    public static final int resIdF5 = 2131231943;
    public static final int resIdF6 = 2131232221;
    public static final int resIdG = 2131230914;
    public static final int resIdG0 = 2131231081;
    public static final int resIdG1 = 2131231154;
    public static final int resIdG2 = 2131231213;
    /**
     * G3 jumps from F3's 2131231611 to 2131231650, the widest step inside the irregular B3 to N3
     * stretch.
     */
    public static final int resIdG3 = 2131231650;
    public static final int resIdG4 = 2131231840;
    public static final int resIdG5 = 2131231944;
    public static final int resIdH = 2131230915;
    public static final int resIdH0 = 2131231082;
    public static final int resIdH1 = 2131231155;
    public static final int resIdH2 = 2131231214;
    public static final int resIdH3 = 2131231651;
    public static final int resIdH4 = 2131231841;
    public static final int resIdH5 = 2131231945;
    public static final int resIdI = 2131230916;
    public static final int resIdI0 = 2131231083;
    public static final int resIdI1 = 2131231156;
    public static final int resIdI2 = 2131231215;
    public static final int resIdI3 = 2131231659;
    public static final int resIdI4 = 2131231842;
    public static final int resIdI5 = 2131231946;
    public static final int resIdJ = 2131230917;
    public static final int resIdJ0 = 2131231084;
    public static final int resIdJ1 = 2131231157;
    public static final int resIdJ2 = 2131231216;
    public static final int resIdJ3 = 2131231677;
    public static final int resIdJ4 = 2131231843;
    public static final int resIdJ5 = 2131231947;
    public static final int resIdK = 2131230918;
    public static final int resIdK0 = 2131231085;
    public static final int resIdK1 = 2131231158;
    public static final int resIdK2 = 2131231217;
    public static final int resIdK3 = 2131231678;
    public static final int resIdK4 = 2131231844;
    public static final int resIdK5 = 2131231948;
    public static final int resIdL = 2131230919;
    public static final int resIdL0 = 2131231086;
    public static final int resIdL1 = 2131231159;
    public static final int resIdL2 = 2131231218;
    public static final int resIdL3 = 2131231684;
    public static final int resIdL4 = 2131231845;
    public static final int resIdL5 = 2131231949;
    public static final int resIdM = 2131230920;
    public static final int resIdM0 = 2131231087;
    public static final int resIdM1 = 2131231160;
    public static final int resIdM2 = 2131231219;
    public static final int resIdM3 = 2131231685;
    public static final int resIdM4 = 2131231846;
    public static final int resIdM5 = 2131231950;
    public static final int resIdN = 2131230921;
    public static final int resIdN0 = 2131231088;
    public static final int resIdN1 = 2131231161;
    public static final int resIdN2 = 2131231220;
    public static final int resIdN3 = 2131231699;
    public static final int resIdN4 = 2131231847;
    /**
     * N5 jumps from M5's 2131231950 to 2131232177. N5 through Z5 then step by one up to
     * 2131232189. The lowercase suffix-6 run starts immediately above that.
     */
    public static final int resIdN5 = 2131232177;
    public static final int resIdO = 2131230922;
    public static final int resIdO0 = 2131231089;
    public static final int resIdO1 = 2131231162;
    /**
     * O2 jumps from N2's 2131231220 to 2131231361. O2 through Z2 then step by one to 2131231372,
     * which sits directly below resIdLowerA3.
     */
    public static final int resIdO2 = 2131231361;
    /**
     * O3 at 2131231710 starts an even run. It steps by one through Z3 at 2131231721, which sits
     * directly below resIdLowerA4.
     */
    public static final int resIdO3 = 2131231710;
    public static final int resIdO4 = 2131231848;
    public static final int resIdO5 = 2131232178;
    public static final int resIdP = 2131230923;
    public static final int resIdP0 = 2131231090;
    public static final int resIdP1 = 2131231163;
    public static final int resIdP2 = 2131231362;
    public static final int resIdP3 = 2131231711;
    public static final int resIdP4 = 2131231849;
    public static final int resIdP5 = 2131232179;
    public static final int resIdQ = 2131230924;
    public static final int resIdQ0 = 2131231091;
    public static final int resIdQ1 = 2131231164;
    public static final int resIdQ2 = 2131231363;
    public static final int resIdQ3 = 2131231712;
    public static final int resIdQ4 = 2131231850;
    public static final int resIdQ5 = 2131232180;
    public static final int resIdR = 2131230925;
    public static final int resIdR0 = 2131231092;
    public static final int resIdR1 = 2131231165;
    public static final int resIdR2 = 2131231364;
    public static final int resIdR3 = 2131231713;
    public static final int resIdR4 = 2131231851;
    public static final int resIdR5 = 2131232181;
    public static final int resIdS = 2131230926;
    public static final int resIdS0 = 2131231093;
    public static final int resIdS1 = 2131231166;
    public static final int resIdS2 = 2131231365;
    public static final int resIdS3 = 2131231714;
    public static final int resIdS4 = 2131231852;
    public static final int resIdS5 = 2131232182;
    public static final int resIdT = 2131230927;
    public static final int resIdT0 = 2131231094;
    public static final int resIdT1 = 2131231167;
    public static final int resIdT2 = 2131231366;
    public static final int resIdT3 = 2131231715;
    public static final int resIdT4 = 2131231853;
    public static final int resIdT5 = 2131232183;
    public static final int resIdU = 2131230928;
    public static final int resIdU0 = 2131231095;
    /**
     * U1 is 2131231170, three above T1. V1 then jumps to 2131231176 and steps by one to Z1 at
     * 2131231180, which sits directly below resIdLowerA2.
     */
    public static final int resIdU1 = 2131231170;
    public static final int resIdU2 = 2131231367;
    public static final int resIdU3 = 2131231716;
    /**
     * U4 jumps from T4's 2131231853 to 2131231906. U4 through Z4 step by one to 2131231911, which
     * sits directly below resIdLowerA5.
     */
    public static final int resIdU4 = 2131231906;
    public static final int resIdU5 = 2131232184;
    public static final int resIdV = 2131230929;
    public static final int resIdV0 = 2131231096;
    public static final int resIdV1 = 2131231176;
    public static final int resIdV2 = 2131231368;
    public static final int resIdV3 = 2131231717;
    public static final int resIdV4 = 2131231907;
    public static final int resIdV5 = 2131232185;
    public static final int resIdW = 2131230930;
    public static final int resIdW0 = 2131231097;
    public static final int resIdW1 = 2131231177;
    public static final int resIdW2 = 2131231369;
    public static final int resIdW3 = 2131231718;
    public static final int resIdW4 = 2131231908;
    public static final int resIdW5 = 2131232186;
    public static final int resIdX = 2131230931;
    public static final int resIdX0 = 2131231098;
    public static final int resIdX1 = 2131231178;
    public static final int resIdX2 = 2131231370;
    public static final int resIdX3 = 2131231719;
    public static final int resIdX4 = 2131231909;
    public static final int resIdX5 = 2131232187;
    public static final int resIdY = 2131230932;
    public static final int resIdY0 = 2131231099;
    public static final int resIdY1 = 2131231179;
    public static final int resIdY2 = 2131231371;
    public static final int resIdY3 = 2131231720;
    public static final int resIdY4 = 2131231910;
    public static final int resIdY5 = 2131232188;
    public static final int resIdZ = 2131230933;
    public static final int resIdZ0 = 2131231100;
    public static final int resIdZ1 = 2131231180;
    public static final int resIdZ2 = 2131231372;
    public static final int resIdZ3 = 2131231721;
    public static final int resIdZ4 = 2131231911;
    public static final int resIdZ5 = 2131232189;
    /**
     * resIdLowerA holds the smallest value in the table, 2131230791. The lowercase fields with no
     * suffix step by one through c (2131230793). They skip to 2131230796 at d and climb to m at
     * 2131230805.
     */
    public static final int resIdLowerA = 2131230791;
    /**
     * The lowercase suffix-0 run starts at 2131230934, one above resIdZ (2131230933). It steps by
     * one through f0 at 2131230939. It then spreads out irregularly up to z0 at 2131231040.
     */
    public static final int resIdLowerA0 = 2131230934;
    /**
     * The lowercase suffix-1 run is contiguous: a1 through z1 cover 2131231122 to 2131231147,
     * exactly 26 values. a1 sits 22 above resIdZ0 (2131231100).
     */
    public static final int resIdLowerA1 = 2131231122;
    /**
     * The lowercase suffix-2 run is contiguous from 2131231181 to 2131231206. It begins one above
     * resIdZ1 (2131231180).
     */
    public static final int resIdLowerA2 = 2131231181;
    /**
     * The lowercase suffix-3 run starts one above resIdZ2 (2131231372). It steps by one through n3
     * at 2131231386.
     */
    public static final int resIdLowerA3 = 2131231373;
    /**
     * a4 is 2131231722, one above resIdZ3 (2131231721). b4 then jumps to 2131231809, and b4
     * through z4 step by one to 2131231833.
     */
    public static final int resIdLowerA4 = 2131231722;
    /**
     * The lowercase suffix-5 run is contiguous from 2131231912 to 2131231937. It begins one above
     * resIdZ4 (2131231911).
     */
    public static final int resIdLowerA5 = 2131231912;
    /**
     * Unlike uppercase, every lowercase letter has a suffix-6 field. a6 through z6 are contiguous
     * from 2131232190 to 2131232215, beginning one above resIdZ5 (2131232189).
     */
    public static final int resIdLowerA6 = 2131232190;
    public static final int resIdLowerB = 2131230792;
    public static final int resIdLowerB0 = 2131230935;
    public static final int resIdLowerB1 = 2131231123;
    public static final int resIdLowerB2 = 2131231182;
    public static final int resIdLowerB3 = 2131231374;
    public static final int resIdLowerB4 = 2131231809;
    public static final int resIdLowerB5 = 2131231913;
    public static final int resIdLowerB6 = 2131232191;
    public static final int resIdLowerC = 2131230793;
    public static final int resIdLowerC0 = 2131230936;
    public static final int resIdLowerC1 = 2131231124;
    public static final int resIdLowerC2 = 2131231183;
    public static final int resIdLowerC3 = 2131231375;
    public static final int resIdLowerC4 = 2131231810;
    public static final int resIdLowerC5 = 2131231914;
    public static final int resIdLowerC6 = 2131232192;
    public static final int resIdLowerD = 2131230796;
    public static final int resIdLowerD0 = 2131230937;
    public static final int resIdLowerD1 = 2131231125;
    public static final int resIdLowerD2 = 2131231184;
    public static final int resIdLowerD3 = 2131231376;
    public static final int resIdLowerD4 = 2131231811;
    public static final int resIdLowerD5 = 2131231915;
    public static final int resIdLowerD6 = 2131232193;
    public static final int resIdLowerE = 2131230797;
    public static final int resIdLowerE0 = 2131230938;
    public static final int resIdLowerE1 = 2131231126;
    public static final int resIdLowerE2 = 2131231185;
    public static final int resIdLowerE3 = 2131231377;
    public static final int resIdLowerE4 = 2131231812;
    public static final int resIdLowerE5 = 2131231916;
    public static final int resIdLowerE6 = 2131232194;
    public static final int resIdLowerF = 2131230798;
    public static final int resIdLowerF0 = 2131230939;
    public static final int resIdLowerF1 = 2131231127;
    public static final int resIdLowerF2 = 2131231186;
    public static final int resIdLowerF3 = 2131231378;
    public static final int resIdLowerF4 = 2131231813;
    public static final int resIdLowerF5 = 2131231917;
    public static final int resIdLowerF6 = 2131232195;
    public static final int resIdLowerG = 2131230799;
    /**
     * g0 jumps from f0's 2131230939 to 2131230978. g0 through j0 step by one to 2131230981, and
     * the remaining suffix-0 values are spaced irregularly.
     */
    public static final int resIdLowerG0 = 2131230978;
    public static final int resIdLowerG1 = 2131231128;
    public static final int resIdLowerG2 = 2131231187;
    public static final int resIdLowerG3 = 2131231379;
    public static final int resIdLowerG4 = 2131231814;
    public static final int resIdLowerG5 = 2131231918;
    public static final int resIdLowerG6 = 2131232196;
    public static final int resIdLowerH = 2131230800;
    public static final int resIdLowerH0 = 2131230979;
    public static final int resIdLowerH1 = 2131231129;
    public static final int resIdLowerH2 = 2131231188;
    public static final int resIdLowerH3 = 2131231380;
    public static final int resIdLowerH4 = 2131231815;
    public static final int resIdLowerH5 = 2131231919;
    public static final int resIdLowerH6 = 2131232197;
    public static final int resIdLowerI = 2131230801;
    public static final int resIdLowerI0 = 2131230980;
    public static final int resIdLowerI1 = 2131231130;
    public static final int resIdLowerI2 = 2131231189;
    public static final int resIdLowerI3 = 2131231381;
    public static final int resIdLowerI4 = 2131231816;
    public static final int resIdLowerI5 = 2131231920;
    public static final int resIdLowerI6 = 2131232198;
    public static final int resIdLowerJ = 2131230802;
    public static final int resIdLowerJ0 = 2131230981;
    public static final int resIdLowerJ1 = 2131231131;
    public static final int resIdLowerJ2 = 2131231190;
    public static final int resIdLowerJ3 = 2131231382;
    public static final int resIdLowerJ4 = 2131231817;
    public static final int resIdLowerJ5 = 2131231921;
    public static final int resIdLowerJ6 = 2131232199;
    public static final int resIdLowerK = 2131230803;
    public static final int resIdLowerK0 = 2131230987;
    public static final int resIdLowerK1 = 2131231132;
    public static final int resIdLowerK2 = 2131231191;
    public static final int resIdLowerK3 = 2131231383;
    public static final int resIdLowerK4 = 2131231818;
    public static final int resIdLowerK5 = 2131231922;
    public static final int resIdLowerK6 = 2131232200;
    public static final int resIdLowerL = 2131230804;
    public static final int resIdLowerL0 = 2131230989;
    public static final int resIdLowerL1 = 2131231133;
    public static final int resIdLowerL2 = 2131231192;
    public static final int resIdLowerL3 = 2131231384;
    public static final int resIdLowerL4 = 2131231819;
    public static final int resIdLowerL5 = 2131231923;
    public static final int resIdLowerL6 = 2131232201;
    public static final int resIdLowerM = 2131230805;
    public static final int resIdLowerM0 = 2131230996;
    public static final int resIdLowerM1 = 2131231134;
    public static final int resIdLowerM2 = 2131231193;
    public static final int resIdLowerM3 = 2131231385;
    public static final int resIdLowerM4 = 2131231820;
    public static final int resIdLowerM5 = 2131231924;
    public static final int resIdLowerM6 = 2131232202;
    /**
     * resIdLowerN jumps from m's 2131230805 to 2131230895. n through z then step by one to
     * 2131230907, directly below resIdA.
     */
    public static final int resIdLowerN = 2131230895;
    public static final int resIdLowerN0 = 2131230997;
    public static final int resIdLowerN1 = 2131231135;
    public static final int resIdLowerN2 = 2131231194;
    public static final int resIdLowerN3 = 2131231386;
    public static final int resIdLowerN4 = 2131231821;
    public static final int resIdLowerN5 = 2131231925;
    public static final int resIdLowerN6 = 2131232203;
    public static final int resIdLowerO = 2131230896;
    public static final int resIdLowerO0 = 2131231002;
    public static final int resIdLowerO1 = 2131231136;
    public static final int resIdLowerO2 = 2131231195;
    public static final int resIdLowerO3 = 2131231536;
    /**
     * o3 jumps from n3's 2131231386 to 2131231536. o3 through z3 step by one to 2131231547,
     * directly below resIdA3.
     */
    public static final int resIdLowerO4 = 2131231822;
    public static final int resIdLowerO5 = 2131231926;
    public static final int resIdLowerO6 = 2131232204;
    public static final int resIdLowerP = 2131230897;
    public static final int resIdLowerP0 = 2131231017;
    public static final int resIdLowerP1 = 2131231137;
    public static final int resIdLowerP2 = 2131231196;
    public static final int resIdLowerP3 = 2131231537;
    public static final int resIdLowerP4 = 2131231823;
    public static final int resIdLowerP5 = 2131231927;
    public static final int resIdLowerP6 = 2131232205;
    public static final int resIdLowerQ = 2131230898;
    public static final int resIdLowerQ0 = 2131231018;
    public static final int resIdLowerQ1 = 2131231138;
    public static final int resIdLowerQ2 = 2131231197;
    public static final int resIdLowerQ3 = 2131231538;
    public static final int resIdLowerQ4 = 2131231824;
    public static final int resIdLowerQ5 = 2131231928;
    public static final int resIdLowerQ6 = 2131232206;
    public static final int resIdLowerR = 2131230899;
    public static final int resIdLowerR0 = 2131231021;
    public static final int resIdLowerR1 = 2131231139;
    public static final int resIdLowerR2 = 2131231198;
    public static final int resIdLowerR3 = 2131231539;
    public static final int resIdLowerR4 = 2131231825;
    public static final int resIdLowerR5 = 2131231929;
    public static final int resIdLowerR6 = 2131232207;
    public static final int resIdLowerS = 2131230900;
    public static final int resIdLowerS0 = 2131231022;
    public static final int resIdLowerS1 = 2131231140;
    public static final int resIdLowerS2 = 2131231199;
    public static final int resIdLowerS3 = 2131231540;
    public static final int resIdLowerS4 = 2131231826;
    public static final int resIdLowerS5 = 2131231930;
    public static final int resIdLowerS6 = 2131232208;
    public static final int resIdLowerT = 2131230901;
    public static final int resIdLowerT0 = 2131231025;
    public static final int resIdLowerT1 = 2131231141;
    public static final int resIdLowerT2 = 2131231200;
    public static final int resIdLowerT3 = 2131231541;
    public static final int resIdLowerT4 = 2131231827;
    public static final int resIdLowerT5 = 2131231931;
    public static final int resIdLowerT6 = 2131232209;
    public static final int resIdLowerU = 2131230902;
    public static final int resIdLowerU0 = 2131231026;
    public static final int resIdLowerU1 = 2131231142;
    public static final int resIdLowerU2 = 2131231201;
    public static final int resIdLowerU3 = 2131231542;
    public static final int resIdLowerU4 = 2131231828;
    public static final int resIdLowerU5 = 2131231932;
    public static final int resIdLowerU6 = 2131232210;
    public static final int resIdLowerV = 2131230903;
    public static final int resIdLowerV0 = 2131231027;
    public static final int resIdLowerV1 = 2131231143;
    public static final int resIdLowerV2 = 2131231202;
    public static final int resIdLowerV3 = 2131231543;
    public static final int resIdLowerV4 = 2131231829;
    public static final int resIdLowerV5 = 2131231933;
    public static final int resIdLowerV6 = 2131232211;
    public static final int resIdLowerW = 2131230904;
    public static final int resIdLowerW0 = 2131231028;
    public static final int resIdLowerW1 = 2131231144;
    public static final int resIdLowerW2 = 2131231203;
    public static final int resIdLowerW3 = 2131231544;
    public static final int resIdLowerW4 = 2131231830;
    public static final int resIdLowerW5 = 2131231934;
    public static final int resIdLowerW6 = 2131232212;
    public static final int resIdLowerX = 2131230905;
    public static final int resIdLowerX0 = 2131231032;
    public static final int resIdLowerX1 = 2131231145;
    public static final int resIdLowerX2 = 2131231204;
    public static final int resIdLowerX3 = 2131231545;
    public static final int resIdLowerX4 = 2131231831;
    public static final int resIdLowerX5 = 2131231935;
    public static final int resIdLowerX6 = 2131232213;
    public static final int resIdLowerY = 2131230906;
    public static final int resIdLowerY0 = 2131231033;
    public static final int resIdLowerY1 = 2131231146;
    public static final int resIdLowerY2 = 2131231205;
    public static final int resIdLowerY3 = 2131231546;
    public static final int resIdLowerY4 = 2131231832;
    public static final int resIdLowerY5 = 2131231936;
    public static final int resIdLowerY6 = 2131232214;
    public static final int resIdLowerZ = 2131230907;
    /**
     * z0 at 2131231040 ends the lowercase suffix-0 run one below resIdA0. It is seven above y0
     * (2131231033).
     */
    public static final int resIdLowerZ0 = 2131231040;
    public static final int resIdLowerZ1 = 2131231147;
    public static final int resIdLowerZ2 = 2131231206;
    public static final int resIdLowerZ3 = 2131231547;
    public static final int resIdLowerZ4 = 2131231833;
    public static final int resIdLowerZ5 = 2131231937;
    /**
     * z6 at 2131232215 is the last lowercase value, one below resIdA6. Keeping this ordering means
     * any new field must avoid the values already used between 2131230791 and 2131232221.
     */
    public static final int resIdLowerZ6 = 2131232215;
}
