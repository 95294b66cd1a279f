/*
 * Holds 803 public static final int constants with literal values, so each one is a compile-time
 * constant that the Java compiler copies into every class that reads it. The values run without
 * gaps from 2131689472 to 2131690274, one step per declaration. The declaration order is ascending
 * name order, so a name that sorts later always has the larger value. Most of the block, 732
 * names, follow the pattern day_XX_YY_am / day_XX_YY_pm, and the remaining 71 standalone names sit
 * above and below that run. No method reads or changes these values here, and they are the only
 * state.
 */
package com.bridarel;

/**
 * Final, with no methods and no instance fields, so an instance would hold nothing and every value
 * is reached through the class name, for example BibleResourceIds.genesis gives 2131690224.
 * Because the values are compile-time constants, a class compiled against this one keeps its own
 * copy of any value it used. Changing a number here does not reach such a class until it is
 * recompiled. Every value is distinct, because each is one more than the one before it, so any mix
 * of these names can share one switch statement as case labels without a duplicate-label compile
 * error.
 */
public final class BibleResourceIds {
  /**
   * Lowest value of the block and the anchor for position arithmetic: the constant at zero-based
   * declaration position p equals 2131689472 + p. For example, daniel is at p = 3, so its value is
   * 2131689475, and zephaniah is at p = 802, so its value is 2131690274. The reverse also holds:
   * subtracting 2131689472 from any value in the block gives its position. That arithmetic stays
   * correct only while no value in the block is skipped or reordered.
   */
  public static final int acts = 2131689472;
  public static final int amos = 2131689473;
  public static final int colossians = 2131689474;
  public static final int daniel = 2131689475;
  /**
   * Start of the day_ run, the largest contiguous block, with 366 pairs and 732 constants between
   * daniel and deuteronomy. Number the pairs k = 0 to 365 in declaration order. Then the _am
   * constant of pair k equals 2131689476 + 2k, and its _pm partner is one higher. For example,
   * day_01_31_pm is pair k = 30, so 2131689476 + 60 + 1 = 2131689537. Going the other way, for a
   * value v inside the run, k = (v - 2131689476) / 2 using integer division.
   */
  public static final int day_01_01_am = 2131689476;
  /**
   * Every _pm value is its _am value plus one. Because 2131689476 is even, every _am value in the
   * run is even and every _pm value is odd, so for a value inside the run, v & 1 separates the two
   * suffixes. This parity test means nothing outside the run: deuteronomy is 2131690208, which is
   * even, yet it has no suffix.
   */
  public static final int day_01_01_pm = 2131689477;
  public static final int day_01_02_am = 2131689478;
  public static final int day_01_02_pm = 2131689479;
  public static final int day_01_03_am = 2131689480;
  public static final int day_01_03_pm = 2131689481;
  public static final int day_01_04_am = 2131689482;
  public static final int day_01_04_pm = 2131689483;
  public static final int day_01_05_am = 2131689484;
  public static final int day_01_05_pm = 2131689485;
  public static final int day_01_06_am = 2131689486;
  public static final int day_01_06_pm = 2131689487;
  public static final int day_01_07_am = 2131689488;
  public static final int day_01_07_pm = 2131689489;
  public static final int day_01_08_am = 2131689490;
  public static final int day_01_08_pm = 2131689491;
  public static final int day_01_09_am = 2131689492;
  public static final int day_01_09_pm = 2131689493;
  public static final int day_01_10_am = 2131689494;
  public static final int day_01_10_pm = 2131689495;
  public static final int day_01_11_am = 2131689496;
  public static final int day_01_11_pm = 2131689497;
  public static final int day_01_12_am = 2131689498;
  public static final int day_01_12_pm = 2131689499;
  public static final int day_01_13_am = 2131689500;
  public static final int day_01_13_pm = 2131689501;
  public static final int day_01_14_am = 2131689502;
  public static final int day_01_14_pm = 2131689503;
  public static final int day_01_15_am = 2131689504;
  public static final int day_01_15_pm = 2131689505;
  public static final int day_01_16_am = 2131689506;
  public static final int day_01_16_pm = 2131689507;
  public static final int day_01_17_am = 2131689508;
  public static final int day_01_17_pm = 2131689509;
  public static final int day_01_18_am = 2131689510;
  public static final int day_01_18_pm = 2131689511;
  public static final int day_01_19_am = 2131689512;
  public static final int day_01_19_pm = 2131689513;
  public static final int day_01_20_am = 2131689514;
  public static final int day_01_20_pm = 2131689515;
  public static final int day_01_21_am = 2131689516;
  public static final int day_01_21_pm = 2131689517;
  public static final int day_01_22_am = 2131689518;
  public static final int day_01_22_pm = 2131689519;
  public static final int day_01_23_am = 2131689520;
  public static final int day_01_23_pm = 2131689521;
  public static final int day_01_24_am = 2131689522;
  public static final int day_01_24_pm = 2131689523;
  public static final int day_01_25_am = 2131689524;
  public static final int day_01_25_pm = 2131689525;
  public static final int day_01_26_am = 2131689526;
  public static final int day_01_26_pm = 2131689527;
  public static final int day_01_27_am = 2131689528;
  public static final int day_01_27_pm = 2131689529;
  public static final int day_01_28_am = 2131689530;
  public static final int day_01_28_pm = 2131689531;
  public static final int day_01_29_am = 2131689532;
  public static final int day_01_29_pm = 2131689533;
  public static final int day_01_30_am = 2131689534;
  public static final int day_01_30_pm = 2131689535;
  /**
   * Under the first field 01, the second field runs from 01 to 31, so this group holds 31 pairs, k
   * = 0 to 30. The next group therefore starts 62 values above 2131689476.
   */
  public static final int day_01_31_am = 2131689536;
  public static final int day_01_31_pm = 2131689537;
  /**
   * First pair under 02, at k = 31. Its value is 2131689476 + 2 × 31 = 2131689538, which is one
   * above day_01_31_pm's 2131689537, so there is no gap between the groups.
   */
  public static final int day_02_01_am = 2131689538;
  public static final int day_02_01_pm = 2131689539;
  public static final int day_02_02_am = 2131689540;
  public static final int day_02_02_pm = 2131689541;
  public static final int day_02_03_am = 2131689542;
  public static final int day_02_03_pm = 2131689543;
  public static final int day_02_04_am = 2131689544;
  public static final int day_02_04_pm = 2131689545;
  public static final int day_02_05_am = 2131689546;
  public static final int day_02_05_pm = 2131689547;
  public static final int day_02_06_am = 2131689548;
  public static final int day_02_06_pm = 2131689549;
  public static final int day_02_07_am = 2131689550;
  public static final int day_02_07_pm = 2131689551;
  public static final int day_02_08_am = 2131689552;
  public static final int day_02_08_pm = 2131689553;
  public static final int day_02_09_am = 2131689554;
  public static final int day_02_09_pm = 2131689555;
  public static final int day_02_10_am = 2131689556;
  public static final int day_02_10_pm = 2131689557;
  public static final int day_02_11_am = 2131689558;
  public static final int day_02_11_pm = 2131689559;
  public static final int day_02_12_am = 2131689560;
  public static final int day_02_12_pm = 2131689561;
  public static final int day_02_13_am = 2131689562;
  public static final int day_02_13_pm = 2131689563;
  public static final int day_02_14_am = 2131689564;
  public static final int day_02_14_pm = 2131689565;
  public static final int day_02_15_am = 2131689566;
  public static final int day_02_15_pm = 2131689567;
  public static final int day_02_16_am = 2131689568;
  public static final int day_02_16_pm = 2131689569;
  public static final int day_02_17_am = 2131689570;
  public static final int day_02_17_pm = 2131689571;
  public static final int day_02_18_am = 2131689572;
  public static final int day_02_18_pm = 2131689573;
  public static final int day_02_19_am = 2131689574;
  public static final int day_02_19_pm = 2131689575;
  public static final int day_02_20_am = 2131689576;
  public static final int day_02_20_pm = 2131689577;
  public static final int day_02_21_am = 2131689578;
  public static final int day_02_21_pm = 2131689579;
  public static final int day_02_22_am = 2131689580;
  public static final int day_02_22_pm = 2131689581;
  public static final int day_02_23_am = 2131689582;
  public static final int day_02_23_pm = 2131689583;
  public static final int day_02_24_am = 2131689584;
  public static final int day_02_24_pm = 2131689585;
  public static final int day_02_25_am = 2131689586;
  public static final int day_02_25_pm = 2131689587;
  public static final int day_02_26_am = 2131689588;
  public static final int day_02_26_pm = 2131689589;
  public static final int day_02_27_am = 2131689590;
  public static final int day_02_27_pm = 2131689591;
  public static final int day_02_28_am = 2131689592;
  public static final int day_02_28_pm = 2131689593;
  /**
   * The 02 group ends at 29, not 28, so it holds 29 pairs, k = 31 to 59, and every later pair sits
   * one place further on. An offset that counted only 28 pairs here would land one pair early for
   * every later name. For example, 03_01_am would resolve to 2131689594, which is this constant's
   * value, instead of 2131689596.
   */
  public static final int day_02_29_am = 2131689594;
  public static final int day_02_29_pm = 2131689595;
  /**
   * First pair under 03, at k = 31 + 29 = 60, so 2131689476 + 120 = 2131689596. As a check through
   * the reverse formula, day_03_01_pm is 2131689597, and (2131689597 - 2131689476) / 2 = 121 / 2 =
   * 60 under integer division.
   */
  public static final int day_03_01_am = 2131689596;
  public static final int day_03_01_pm = 2131689597;
  public static final int day_03_02_am = 2131689598;
  public static final int day_03_02_pm = 2131689599;
  public static final int day_03_03_am = 2131689600;
  public static final int day_03_03_pm = 2131689601;
  public static final int day_03_04_am = 2131689602;
  public static final int day_03_04_pm = 2131689603;
  public static final int day_03_05_am = 2131689604;
  public static final int day_03_05_pm = 2131689605;
  public static final int day_03_06_am = 2131689606;
  public static final int day_03_06_pm = 2131689607;
  public static final int day_03_07_am = 2131689608;
  public static final int day_03_07_pm = 2131689609;
  public static final int day_03_08_am = 2131689610;
  public static final int day_03_08_pm = 2131689611;
  public static final int day_03_09_am = 2131689612;
  public static final int day_03_09_pm = 2131689613;
  public static final int day_03_10_am = 2131689614;
  public static final int day_03_10_pm = 2131689615;
  public static final int day_03_11_am = 2131689616;
  public static final int day_03_11_pm = 2131689617;
  public static final int day_03_12_am = 2131689618;
  public static final int day_03_12_pm = 2131689619;
  public static final int day_03_13_am = 2131689620;
  public static final int day_03_13_pm = 2131689621;
  public static final int day_03_14_am = 2131689622;
  public static final int day_03_14_pm = 2131689623;
  public static final int day_03_15_am = 2131689624;
  public static final int day_03_15_pm = 2131689625;
  public static final int day_03_16_am = 2131689626;
  public static final int day_03_16_pm = 2131689627;
  public static final int day_03_17_am = 2131689628;
  public static final int day_03_17_pm = 2131689629;
  public static final int day_03_18_am = 2131689630;
  public static final int day_03_18_pm = 2131689631;
  public static final int day_03_19_am = 2131689632;
  public static final int day_03_19_pm = 2131689633;
  public static final int day_03_20_am = 2131689634;
  public static final int day_03_20_pm = 2131689635;
  public static final int day_03_21_am = 2131689636;
  public static final int day_03_21_pm = 2131689637;
  public static final int day_03_22_am = 2131689638;
  public static final int day_03_22_pm = 2131689639;
  public static final int day_03_23_am = 2131689640;
  public static final int day_03_23_pm = 2131689641;
  public static final int day_03_24_am = 2131689642;
  public static final int day_03_24_pm = 2131689643;
  public static final int day_03_25_am = 2131689644;
  public static final int day_03_25_pm = 2131689645;
  public static final int day_03_26_am = 2131689646;
  public static final int day_03_26_pm = 2131689647;
  public static final int day_03_27_am = 2131689648;
  public static final int day_03_27_pm = 2131689649;
  public static final int day_03_28_am = 2131689650;
  public static final int day_03_28_pm = 2131689651;
  public static final int day_03_29_am = 2131689652;
  public static final int day_03_29_pm = 2131689653;
  public static final int day_03_30_am = 2131689654;
  public static final int day_03_30_pm = 2131689655;
  public static final int day_03_31_am = 2131689656;
  public static final int day_03_31_pm = 2131689657;
  /**
   * First pair under 04, at k = 60 + 31 = 91, so 2131689476 + 182 = 2131689658.
   */
  public static final int day_04_01_am = 2131689658;
  public static final int day_04_01_pm = 2131689659;
  public static final int day_04_02_am = 2131689660;
  public static final int day_04_02_pm = 2131689661;
  public static final int day_04_03_am = 2131689662;
  public static final int day_04_03_pm = 2131689663;
  public static final int day_04_04_am = 2131689664;
  public static final int day_04_04_pm = 2131689665;
  public static final int day_04_05_am = 2131689666;
  public static final int day_04_05_pm = 2131689667;
  public static final int day_04_06_am = 2131689668;
  public static final int day_04_06_pm = 2131689669;
  public static final int day_04_07_am = 2131689670;
  public static final int day_04_07_pm = 2131689671;
  public static final int day_04_08_am = 2131689672;
  public static final int day_04_08_pm = 2131689673;
  public static final int day_04_09_am = 2131689674;
  public static final int day_04_09_pm = 2131689675;
  public static final int day_04_10_am = 2131689676;
  public static final int day_04_10_pm = 2131689677;
  public static final int day_04_11_am = 2131689678;
  public static final int day_04_11_pm = 2131689679;
  public static final int day_04_12_am = 2131689680;
  public static final int day_04_12_pm = 2131689681;
  public static final int day_04_13_am = 2131689682;
  public static final int day_04_13_pm = 2131689683;
  public static final int day_04_14_am = 2131689684;
  public static final int day_04_14_pm = 2131689685;
  public static final int day_04_15_am = 2131689686;
  public static final int day_04_15_pm = 2131689687;
  public static final int day_04_16_am = 2131689688;
  public static final int day_04_16_pm = 2131689689;
  public static final int day_04_17_am = 2131689690;
  public static final int day_04_17_pm = 2131689691;
  public static final int day_04_18_am = 2131689692;
  public static final int day_04_18_pm = 2131689693;
  public static final int day_04_19_am = 2131689694;
  public static final int day_04_19_pm = 2131689695;
  public static final int day_04_20_am = 2131689696;
  public static final int day_04_20_pm = 2131689697;
  public static final int day_04_21_am = 2131689698;
  public static final int day_04_21_pm = 2131689699;
  public static final int day_04_22_am = 2131689700;
  public static final int day_04_22_pm = 2131689701;
  public static final int day_04_23_am = 2131689702;
  public static final int day_04_23_pm = 2131689703;
  public static final int day_04_24_am = 2131689704;
  public static final int day_04_24_pm = 2131689705;
  public static final int day_04_25_am = 2131689706;
  public static final int day_04_25_pm = 2131689707;
  public static final int day_04_26_am = 2131689708;
  public static final int day_04_26_pm = 2131689709;
  public static final int day_04_27_am = 2131689710;
  public static final int day_04_27_pm = 2131689711;
  public static final int day_04_28_am = 2131689712;
  public static final int day_04_28_pm = 2131689713;
  public static final int day_04_29_am = 2131689714;
  public static final int day_04_29_pm = 2131689715;
  /**
   * The 04 group stops at 30, giving 30 pairs, k = 91 to 120. Its last value, day_04_30_pm, is
   * 2131689476 + 240 + 1 = 2131689717.
   */
  public static final int day_04_30_am = 2131689716;
  public static final int day_04_30_pm = 2131689717;
  /**
   * First pair under 05, at k = 121, so 2131689476 + 242 = 2131689718. Across the whole run, the
   * pair counts per first field are 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30 and 31, which add
   * up to 366.
   */
  public static final int day_05_01_am = 2131689718;
  public static final int day_05_01_pm = 2131689719;
  public static final int day_05_02_am = 2131689720;
  public static final int day_05_02_pm = 2131689721;
  public static final int day_05_03_am = 2131689722;
  public static final int day_05_03_pm = 2131689723;
  public static final int day_05_04_am = 2131689724;
  public static final int day_05_04_pm = 2131689725;
  public static final int day_05_05_am = 2131689726;
  public static final int day_05_05_pm = 2131689727;
  public static final int day_05_06_am = 2131689728;
  public static final int day_05_06_pm = 2131689729;
  public static final int day_05_07_am = 2131689730;
  public static final int day_05_07_pm = 2131689731;
  public static final int day_05_08_am = 2131689732;
  public static final int day_05_08_pm = 2131689733;
  public static final int day_05_09_am = 2131689734;
  public static final int day_05_09_pm = 2131689735;
  public static final int day_05_10_am = 2131689736;
  public static final int day_05_10_pm = 2131689737;
  public static final int day_05_11_am = 2131689738;
  public static final int day_05_11_pm = 2131689739;
  public static final int day_05_12_am = 2131689740;
  public static final int day_05_12_pm = 2131689741;
  public static final int day_05_13_am = 2131689742;
  public static final int day_05_13_pm = 2131689743;
  public static final int day_05_14_am = 2131689744;
  public static final int day_05_14_pm = 2131689745;
  public static final int day_05_15_am = 2131689746;
  public static final int day_05_15_pm = 2131689747;
  public static final int day_05_16_am = 2131689748;
  public static final int day_05_16_pm = 2131689749;
  public static final int day_05_17_am = 2131689750;
  public static final int day_05_17_pm = 2131689751;
  public static final int day_05_18_am = 2131689752;
  public static final int day_05_18_pm = 2131689753;
  public static final int day_05_19_am = 2131689754;
  public static final int day_05_19_pm = 2131689755;
  public static final int day_05_20_am = 2131689756;
  public static final int day_05_20_pm = 2131689757;
  public static final int day_05_21_am = 2131689758;
  public static final int day_05_21_pm = 2131689759;
  public static final int day_05_22_am = 2131689760;
  public static final int day_05_22_pm = 2131689761;
  public static final int day_05_23_am = 2131689762;
  public static final int day_05_23_pm = 2131689763;
  public static final int day_05_24_am = 2131689764;
  public static final int day_05_24_pm = 2131689765;
  public static final int day_05_25_am = 2131689766;
  public static final int day_05_25_pm = 2131689767;
  public static final int day_05_26_am = 2131689768;
  public static final int day_05_26_pm = 2131689769;
  public static final int day_05_27_am = 2131689770;
  public static final int day_05_27_pm = 2131689771;
  public static final int day_05_28_am = 2131689772;
  public static final int day_05_28_pm = 2131689773;
  public static final int day_05_29_am = 2131689774;
  public static final int day_05_29_pm = 2131689775;
  public static final int day_05_30_am = 2131689776;
  public static final int day_05_30_pm = 2131689777;
  public static final int day_05_31_am = 2131689778;
  public static final int day_05_31_pm = 2131689779;
  /**
   * First pair under 06, at k = 121 + 31 = 152, so 2131689476 + 304 = 2131689780. The 06 group
   * stops at 30.
   */
  public static final int day_06_01_am = 2131689780;
  public static final int day_06_01_pm = 2131689781;
  public static final int day_06_02_am = 2131689782;
  public static final int day_06_02_pm = 2131689783;
  public static final int day_06_03_am = 2131689784;
  public static final int day_06_03_pm = 2131689785;
  public static final int day_06_04_am = 2131689786;
  public static final int day_06_04_pm = 2131689787;
  public static final int day_06_05_am = 2131689788;
  public static final int day_06_05_pm = 2131689789;
  public static final int day_06_06_am = 2131689790;
  public static final int day_06_06_pm = 2131689791;
  public static final int day_06_07_am = 2131689792;
  public static final int day_06_07_pm = 2131689793;
  public static final int day_06_08_am = 2131689794;
  public static final int day_06_08_pm = 2131689795;
  public static final int day_06_09_am = 2131689796;
  public static final int day_06_09_pm = 2131689797;
  public static final int day_06_10_am = 2131689798;
  public static final int day_06_10_pm = 2131689799;
  public static final int day_06_11_am = 2131689800;
  public static final int day_06_11_pm = 2131689801;
  public static final int day_06_12_am = 2131689802;
  public static final int day_06_12_pm = 2131689803;
  public static final int day_06_13_am = 2131689804;
  public static final int day_06_13_pm = 2131689805;
  public static final int day_06_14_am = 2131689806;
  public static final int day_06_14_pm = 2131689807;
  public static final int day_06_15_am = 2131689808;
  public static final int day_06_15_pm = 2131689809;
  public static final int day_06_16_am = 2131689810;
  public static final int day_06_16_pm = 2131689811;
  public static final int day_06_17_am = 2131689812;
  public static final int day_06_17_pm = 2131689813;
  public static final int day_06_18_am = 2131689814;
  public static final int day_06_18_pm = 2131689815;
  public static final int day_06_19_am = 2131689816;
  public static final int day_06_19_pm = 2131689817;
  public static final int day_06_20_am = 2131689818;
  public static final int day_06_20_pm = 2131689819;
  public static final int day_06_21_am = 2131689820;
  public static final int day_06_21_pm = 2131689821;
  public static final int day_06_22_am = 2131689822;
  public static final int day_06_22_pm = 2131689823;
  public static final int day_06_23_am = 2131689824;
  public static final int day_06_23_pm = 2131689825;
  public static final int day_06_24_am = 2131689826;
  public static final int day_06_24_pm = 2131689827;
  public static final int day_06_25_am = 2131689828;
  public static final int day_06_25_pm = 2131689829;
  public static final int day_06_26_am = 2131689830;
  public static final int day_06_26_pm = 2131689831;
  public static final int day_06_27_am = 2131689832;
  public static final int day_06_27_pm = 2131689833;
  public static final int day_06_28_am = 2131689834;
  public static final int day_06_28_pm = 2131689835;
  public static final int day_06_29_am = 2131689836;
  public static final int day_06_29_pm = 2131689837;
  public static final int day_06_30_am = 2131689838;
  public static final int day_06_30_pm = 2131689839;
  /**
   * First pair under 07, at k = 152 + 30 = 182, so 2131689476 + 364 = 2131689840.
   */
  public static final int day_07_01_am = 2131689840;
  public static final int day_07_01_pm = 2131689841;
  public static final int day_07_02_am = 2131689842;
  public static final int day_07_02_pm = 2131689843;
  public static final int day_07_03_am = 2131689844;
  public static final int day_07_03_pm = 2131689845;
  public static final int day_07_04_am = 2131689846;
  public static final int day_07_04_pm = 2131689847;
  public static final int day_07_05_am = 2131689848;
  public static final int day_07_05_pm = 2131689849;
  public static final int day_07_06_am = 2131689850;
  public static final int day_07_06_pm = 2131689851;
  public static final int day_07_07_am = 2131689852;
  public static final int day_07_07_pm = 2131689853;
  public static final int day_07_08_am = 2131689854;
  public static final int day_07_08_pm = 2131689855;
  public static final int day_07_09_am = 2131689856;
  public static final int day_07_09_pm = 2131689857;
  public static final int day_07_10_am = 2131689858;
  public static final int day_07_10_pm = 2131689859;
  public static final int day_07_11_am = 2131689860;
  public static final int day_07_11_pm = 2131689861;
  public static final int day_07_12_am = 2131689862;
  public static final int day_07_12_pm = 2131689863;
  public static final int day_07_13_am = 2131689864;
  public static final int day_07_13_pm = 2131689865;
  public static final int day_07_14_am = 2131689866;
  public static final int day_07_14_pm = 2131689867;
  public static final int day_07_15_am = 2131689868;
  public static final int day_07_15_pm = 2131689869;
  public static final int day_07_16_am = 2131689870;
  public static final int day_07_16_pm = 2131689871;
  public static final int day_07_17_am = 2131689872;
  public static final int day_07_17_pm = 2131689873;
  public static final int day_07_18_am = 2131689874;
  public static final int day_07_18_pm = 2131689875;
  public static final int day_07_19_am = 2131689876;
  public static final int day_07_19_pm = 2131689877;
  public static final int day_07_20_am = 2131689878;
  public static final int day_07_20_pm = 2131689879;
  public static final int day_07_21_am = 2131689880;
  public static final int day_07_21_pm = 2131689881;
  public static final int day_07_22_am = 2131689882;
  public static final int day_07_22_pm = 2131689883;
  public static final int day_07_23_am = 2131689884;
  public static final int day_07_23_pm = 2131689885;
  public static final int day_07_24_am = 2131689886;
  public static final int day_07_24_pm = 2131689887;
  public static final int day_07_25_am = 2131689888;
  public static final int day_07_25_pm = 2131689889;
  public static final int day_07_26_am = 2131689890;
  public static final int day_07_26_pm = 2131689891;
  public static final int day_07_27_am = 2131689892;
  public static final int day_07_27_pm = 2131689893;
  public static final int day_07_28_am = 2131689894;
  public static final int day_07_28_pm = 2131689895;
  public static final int day_07_29_am = 2131689896;
  public static final int day_07_29_pm = 2131689897;
  public static final int day_07_30_am = 2131689898;
  public static final int day_07_30_pm = 2131689899;
  public static final int day_07_31_am = 2131689900;
  public static final int day_07_31_pm = 2131689901;
  /**
   * First pair under 08, at k = 182 + 31 = 213, so 2131689476 + 426 = 2131689902. Both 07 and 08
   * hold 31 pairs, so two 31-pair groups sit next to each other here.
   */
  public static final int day_08_01_am = 2131689902;
  public static final int day_08_01_pm = 2131689903;
  public static final int day_08_02_am = 2131689904;
  public static final int day_08_02_pm = 2131689905;
  public static final int day_08_03_am = 2131689906;
  public static final int day_08_03_pm = 2131689907;
  public static final int day_08_04_am = 2131689908;
  public static final int day_08_04_pm = 2131689909;
  public static final int day_08_05_am = 2131689910;
  public static final int day_08_05_pm = 2131689911;
  public static final int day_08_06_am = 2131689912;
  public static final int day_08_06_pm = 2131689913;
  public static final int day_08_07_am = 2131689914;
  public static final int day_08_07_pm = 2131689915;
  public static final int day_08_08_am = 2131689916;
  public static final int day_08_08_pm = 2131689917;
  public static final int day_08_09_am = 2131689918;
  public static final int day_08_09_pm = 2131689919;
  public static final int day_08_10_am = 2131689920;
  public static final int day_08_10_pm = 2131689921;
  public static final int day_08_11_am = 2131689922;
  public static final int day_08_11_pm = 2131689923;
  public static final int day_08_12_am = 2131689924;
  public static final int day_08_12_pm = 2131689925;
  public static final int day_08_13_am = 2131689926;
  public static final int day_08_13_pm = 2131689927;
  public static final int day_08_14_am = 2131689928;
  public static final int day_08_14_pm = 2131689929;
  public static final int day_08_15_am = 2131689930;
  public static final int day_08_15_pm = 2131689931;
  public static final int day_08_16_am = 2131689932;
  public static final int day_08_16_pm = 2131689933;
  public static final int day_08_17_am = 2131689934;
  public static final int day_08_17_pm = 2131689935;
  public static final int day_08_18_am = 2131689936;
  public static final int day_08_18_pm = 2131689937;
  public static final int day_08_19_am = 2131689938;
  public static final int day_08_19_pm = 2131689939;
  public static final int day_08_20_am = 2131689940;
  public static final int day_08_20_pm = 2131689941;
  public static final int day_08_21_am = 2131689942;
  public static final int day_08_21_pm = 2131689943;
  public static final int day_08_22_am = 2131689944;
  public static final int day_08_22_pm = 2131689945;
  public static final int day_08_23_am = 2131689946;
  public static final int day_08_23_pm = 2131689947;
  public static final int day_08_24_am = 2131689948;
  public static final int day_08_24_pm = 2131689949;
  public static final int day_08_25_am = 2131689950;
  public static final int day_08_25_pm = 2131689951;
  public static final int day_08_26_am = 2131689952;
  public static final int day_08_26_pm = 2131689953;
  public static final int day_08_27_am = 2131689954;
  public static final int day_08_27_pm = 2131689955;
  public static final int day_08_28_am = 2131689956;
  public static final int day_08_28_pm = 2131689957;
  public static final int day_08_29_am = 2131689958;
  public static final int day_08_29_pm = 2131689959;
  public static final int day_08_30_am = 2131689960;
  public static final int day_08_30_pm = 2131689961;
  public static final int day_08_31_am = 2131689962;
  public static final int day_08_31_pm = 2131689963;
  /**
   * First pair under 09, at k = 213 + 31 = 244, so 2131689476 + 488 = 2131689964. The 09 group
   * stops at 30.
   */
  public static final int day_09_01_am = 2131689964;
  public static final int day_09_01_pm = 2131689965;
  public static final int day_09_02_am = 2131689966;
  public static final int day_09_02_pm = 2131689967;
  public static final int day_09_03_am = 2131689968;
  public static final int day_09_03_pm = 2131689969;
  public static final int day_09_04_am = 2131689970;
  public static final int day_09_04_pm = 2131689971;
  public static final int day_09_05_am = 2131689972;
  public static final int day_09_05_pm = 2131689973;
  public static final int day_09_06_am = 2131689974;
  public static final int day_09_06_pm = 2131689975;
  public static final int day_09_07_am = 2131689976;
  public static final int day_09_07_pm = 2131689977;
  public static final int day_09_08_am = 2131689978;
  public static final int day_09_08_pm = 2131689979;
  public static final int day_09_09_am = 2131689980;
  public static final int day_09_09_pm = 2131689981;
  public static final int day_09_10_am = 2131689982;
  public static final int day_09_10_pm = 2131689983;
  public static final int day_09_11_am = 2131689984;
  public static final int day_09_11_pm = 2131689985;
  public static final int day_09_12_am = 2131689986;
  public static final int day_09_12_pm = 2131689987;
  public static final int day_09_13_am = 2131689988;
  public static final int day_09_13_pm = 2131689989;
  public static final int day_09_14_am = 2131689990;
  public static final int day_09_14_pm = 2131689991;
  public static final int day_09_15_am = 2131689992;
  public static final int day_09_15_pm = 2131689993;
  public static final int day_09_16_am = 2131689994;
  public static final int day_09_16_pm = 2131689995;
  public static final int day_09_17_am = 2131689996;
  public static final int day_09_17_pm = 2131689997;
  public static final int day_09_18_am = 2131689998;
  public static final int day_09_18_pm = 2131689999;
  public static final int day_09_19_am = 2131690000;
  public static final int day_09_19_pm = 2131690001;
  public static final int day_09_20_am = 2131690002;
  public static final int day_09_20_pm = 2131690003;
  public static final int day_09_21_am = 2131690004;
  public static final int day_09_21_pm = 2131690005;
  public static final int day_09_22_am = 2131690006;
  public static final int day_09_22_pm = 2131690007;
  public static final int day_09_23_am = 2131690008;
  public static final int day_09_23_pm = 2131690009;
  public static final int day_09_24_am = 2131690010;
  public static final int day_09_24_pm = 2131690011;
  public static final int day_09_25_am = 2131690012;
  public static final int day_09_25_pm = 2131690013;
  public static final int day_09_26_am = 2131690014;
  public static final int day_09_26_pm = 2131690015;
  public static final int day_09_27_am = 2131690016;
  public static final int day_09_27_pm = 2131690017;
  public static final int day_09_28_am = 2131690018;
  public static final int day_09_28_pm = 2131690019;
  public static final int day_09_29_am = 2131690020;
  public static final int day_09_29_pm = 2131690021;
  public static final int day_09_30_am = 2131690022;
  public static final int day_09_30_pm = 2131690023;
  /**
   * First pair under 10, at k = 244 + 30 = 274, so 2131689476 + 548 = 2131690024.
   */
  public static final int day_10_01_am = 2131690024;
  public static final int day_10_01_pm = 2131690025;
  public static final int day_10_02_am = 2131690026;
  public static final int day_10_02_pm = 2131690027;
  public static final int day_10_03_am = 2131690028;
  public static final int day_10_03_pm = 2131690029;
  public static final int day_10_04_am = 2131690030;
  public static final int day_10_04_pm = 2131690031;
  public static final int day_10_05_am = 2131690032;
  public static final int day_10_05_pm = 2131690033;
  public static final int day_10_06_am = 2131690034;
  public static final int day_10_06_pm = 2131690035;
  public static final int day_10_07_am = 2131690036;
  public static final int day_10_07_pm = 2131690037;
  public static final int day_10_08_am = 2131690038;
  public static final int day_10_08_pm = 2131690039;
  public static final int day_10_09_am = 2131690040;
  public static final int day_10_09_pm = 2131690041;
  public static final int day_10_10_am = 2131690042;
  public static final int day_10_10_pm = 2131690043;
  public static final int day_10_11_am = 2131690044;
  public static final int day_10_11_pm = 2131690045;
  public static final int day_10_12_am = 2131690046;
  public static final int day_10_12_pm = 2131690047;
  public static final int day_10_13_am = 2131690048;
  public static final int day_10_13_pm = 2131690049;
  public static final int day_10_14_am = 2131690050;
  public static final int day_10_14_pm = 2131690051;
  public static final int day_10_15_am = 2131690052;
  public static final int day_10_15_pm = 2131690053;
  public static final int day_10_16_am = 2131690054;
  public static final int day_10_16_pm = 2131690055;
  public static final int day_10_17_am = 2131690056;
  public static final int day_10_17_pm = 2131690057;
  public static final int day_10_18_am = 2131690058;
  public static final int day_10_18_pm = 2131690059;
  public static final int day_10_19_am = 2131690060;
  public static final int day_10_19_pm = 2131690061;
  public static final int day_10_20_am = 2131690062;
  public static final int day_10_20_pm = 2131690063;
  public static final int day_10_21_am = 2131690064;
  public static final int day_10_21_pm = 2131690065;
  public static final int day_10_22_am = 2131690066;
  public static final int day_10_22_pm = 2131690067;
  public static final int day_10_23_am = 2131690068;
  public static final int day_10_23_pm = 2131690069;
  public static final int day_10_24_am = 2131690070;
  public static final int day_10_24_pm = 2131690071;
  public static final int day_10_25_am = 2131690072;
  public static final int day_10_25_pm = 2131690073;
  public static final int day_10_26_am = 2131690074;
  public static final int day_10_26_pm = 2131690075;
  public static final int day_10_27_am = 2131690076;
  public static final int day_10_27_pm = 2131690077;
  public static final int day_10_28_am = 2131690078;
  public static final int day_10_28_pm = 2131690079;
  public static final int day_10_29_am = 2131690080;
  public static final int day_10_29_pm = 2131690081;
  public static final int day_10_30_am = 2131690082;
  public static final int day_10_30_pm = 2131690083;
  public static final int day_10_31_am = 2131690084;
  public static final int day_10_31_pm = 2131690085;
  /**
   * First pair under 11, at k = 274 + 31 = 305, so 2131689476 + 610 = 2131690086. The 11 group
   * stops at 30.
   */
  public static final int day_11_01_am = 2131690086;
  public static final int day_11_01_pm = 2131690087;
  public static final int day_11_02_am = 2131690088;
  public static final int day_11_02_pm = 2131690089;
  public static final int day_11_03_am = 2131690090;
  public static final int day_11_03_pm = 2131690091;
  public static final int day_11_04_am = 2131690092;
  public static final int day_11_04_pm = 2131690093;
  public static final int day_11_05_am = 2131690094;
  public static final int day_11_05_pm = 2131690095;
  public static final int day_11_06_am = 2131690096;
  public static final int day_11_06_pm = 2131690097;
  public static final int day_11_07_am = 2131690098;
  public static final int day_11_07_pm = 2131690099;
  public static final int day_11_08_am = 2131690100;
  public static final int day_11_08_pm = 2131690101;
  public static final int day_11_09_am = 2131690102;
  public static final int day_11_09_pm = 2131690103;
  public static final int day_11_10_am = 2131690104;
  public static final int day_11_10_pm = 2131690105;
  public static final int day_11_11_am = 2131690106;
  public static final int day_11_11_pm = 2131690107;
  public static final int day_11_12_am = 2131690108;
  public static final int day_11_12_pm = 2131690109;
  public static final int day_11_13_am = 2131690110;
  public static final int day_11_13_pm = 2131690111;
  public static final int day_11_14_am = 2131690112;
  public static final int day_11_14_pm = 2131690113;
  public static final int day_11_15_am = 2131690114;
  public static final int day_11_15_pm = 2131690115;
  public static final int day_11_16_am = 2131690116;
  public static final int day_11_16_pm = 2131690117;
  public static final int day_11_17_am = 2131690118;
  public static final int day_11_17_pm = 2131690119;
  public static final int day_11_18_am = 2131690120;
  public static final int day_11_18_pm = 2131690121;
  public static final int day_11_19_am = 2131690122;
  public static final int day_11_19_pm = 2131690123;
  public static final int day_11_20_am = 2131690124;
  public static final int day_11_20_pm = 2131690125;
  public static final int day_11_21_am = 2131690126;
  public static final int day_11_21_pm = 2131690127;
  public static final int day_11_22_am = 2131690128;
  public static final int day_11_22_pm = 2131690129;
  public static final int day_11_23_am = 2131690130;
  public static final int day_11_23_pm = 2131690131;
  public static final int day_11_24_am = 2131690132;
  public static final int day_11_24_pm = 2131690133;
  public static final int day_11_25_am = 2131690134;
  public static final int day_11_25_pm = 2131690135;
  public static final int day_11_26_am = 2131690136;
  public static final int day_11_26_pm = 2131690137;
  public static final int day_11_27_am = 2131690138;
  public static final int day_11_27_pm = 2131690139;
  public static final int day_11_28_am = 2131690140;
  public static final int day_11_28_pm = 2131690141;
  public static final int day_11_29_am = 2131690142;
  public static final int day_11_29_pm = 2131690143;
  public static final int day_11_30_am = 2131690144;
  public static final int day_11_30_pm = 2131690145;
  /**
   * First pair under 12, at k = 305 + 30 = 335, so 2131689476 + 670 = 2131690146. This group holds
   * 31 pairs and is the last of the run.
   */
  public static final int day_12_01_am = 2131690146;
  public static final int day_12_01_pm = 2131690147;
  public static final int day_12_02_am = 2131690148;
  public static final int day_12_02_pm = 2131690149;
  public static final int day_12_03_am = 2131690150;
  public static final int day_12_03_pm = 2131690151;
  public static final int day_12_04_am = 2131690152;
  public static final int day_12_04_pm = 2131690153;
  public static final int day_12_05_am = 2131690154;
  public static final int day_12_05_pm = 2131690155;
  public static final int day_12_06_am = 2131690156;
  public static final int day_12_06_pm = 2131690157;
  public static final int day_12_07_am = 2131690158;
  public static final int day_12_07_pm = 2131690159;
  public static final int day_12_08_am = 2131690160;
  public static final int day_12_08_pm = 2131690161;
  public static final int day_12_09_am = 2131690162;
  public static final int day_12_09_pm = 2131690163;
  public static final int day_12_10_am = 2131690164;
  public static final int day_12_10_pm = 2131690165;
  public static final int day_12_11_am = 2131690166;
  public static final int day_12_11_pm = 2131690167;
  public static final int day_12_12_am = 2131690168;
  public static final int day_12_12_pm = 2131690169;
  public static final int day_12_13_am = 2131690170;
  public static final int day_12_13_pm = 2131690171;
  public static final int day_12_14_am = 2131690172;
  public static final int day_12_14_pm = 2131690173;
  public static final int day_12_15_am = 2131690174;
  public static final int day_12_15_pm = 2131690175;
  public static final int day_12_16_am = 2131690176;
  public static final int day_12_16_pm = 2131690177;
  public static final int day_12_17_am = 2131690178;
  public static final int day_12_17_pm = 2131690179;
  public static final int day_12_18_am = 2131690180;
  public static final int day_12_18_pm = 2131690181;
  public static final int day_12_19_am = 2131690182;
  public static final int day_12_19_pm = 2131690183;
  public static final int day_12_20_am = 2131690184;
  public static final int day_12_20_pm = 2131690185;
  public static final int day_12_21_am = 2131690186;
  public static final int day_12_21_pm = 2131690187;
  public static final int day_12_22_am = 2131690188;
  public static final int day_12_22_pm = 2131690189;
  public static final int day_12_23_am = 2131690190;
  public static final int day_12_23_pm = 2131690191;
  public static final int day_12_24_am = 2131690192;
  public static final int day_12_24_pm = 2131690193;
  public static final int day_12_25_am = 2131690194;
  public static final int day_12_25_pm = 2131690195;
  public static final int day_12_26_am = 2131690196;
  public static final int day_12_26_pm = 2131690197;
  public static final int day_12_27_am = 2131690198;
  public static final int day_12_27_pm = 2131690199;
  public static final int day_12_28_am = 2131690200;
  public static final int day_12_28_pm = 2131690201;
  public static final int day_12_29_am = 2131690202;
  public static final int day_12_29_pm = 2131690203;
  public static final int day_12_30_am = 2131690204;
  public static final int day_12_30_pm = 2131690205;
  public static final int day_12_31_am = 2131690206;
  /**
   * Last constant of the day_ run, at k = 365, so 2131689476 + 730 + 1 = 2131690207. A range check
   * such as day_01_01_am <= v && v <= day_12_31_pm picks out exactly the 732 values of the run,
   * because no other constant falls between them.
   */
  public static final int day_12_31_pm = 2131690207;
  /**
   * Follows the day_ run by name order, since "de" sorts after "da". Its value is 2131690207 + 1 =
   * 2131690208. From here to the end, the standalone names go on climbing by one per line.
   */
  public static final int deuteronomy = 2131690208;
  public static final int ecclesiastes = 2131690209;
  public static final int ephesians = 2131690210;
  public static final int esther = 2131690211;
  public static final int exodus = 2131690212;
  public static final int ezekiel = 2131690213;
  public static final int ezra = 2131690214;
  /**
   * The eight first_ names take 2131690215 through 2131690222. They sit together only because the
   * prefix sorts after ezra and before galatians. A later name with a first_ prefix would still
   * sort inside this span.
   */
  public static final int first_chronicles = 2131690215;
  public static final int first_corinthians = 2131690216;
  public static final int first_john = 2131690217;
  public static final int first_kings = 2131690218;
  public static final int first_peter = 2131690219;
  public static final int first_samuel = 2131690220;
  public static final int first_thessalonians = 2131690221;
  public static final int first_timothy = 2131690222;
  public static final int galatians = 2131690223;
  public static final int genesis = 2131690224;
  public static final int habakkuk = 2131690225;
  public static final int haggai = 2131690226;
  public static final int hebrews = 2131690227;
  public static final int hosea = 2131690228;
  public static final int isaiah = 2131690229;
  public static final int james = 2131690230;
  public static final int jeremiah = 2131690231;
  public static final int job = 2131690232;
  public static final int joel = 2131690233;
  public static final int john = 2131690234;
  public static final int jonah = 2131690235;
  public static final int joshua = 2131690236;
  public static final int jude = 2131690237;
  public static final int judges = 2131690238;
  public static final int lamentations = 2131690239;
  /**
   * Four lb_voice_ names, with values 2131690240 through 2131690243, fall between lamentations and
   * leviticus purely by name order. A range test from lamentations to leviticus would therefore
   * also match these four values.
   */
  public static final int lb_voice_failure = 2131690240;
  public static final int lb_voice_no_input = 2131690241;
  public static final int lb_voice_open = 2131690242;
  public static final int lb_voice_success = 2131690243;
  public static final int leviticus = 2131690244;
  public static final int luke = 2131690245;
  public static final int malachi = 2131690246;
  public static final int mark = 2131690247;
  public static final int matthew = 2131690248;
  public static final int micah = 2131690249;
  public static final int nahum = 2131690250;
  /**
   * Sorts between nahum and nehemiah, so its value 2131690251 lies inside the span of its
   * neighbours. A range test from nahum to nehemiah would therefore include it.
   */
  public static final int navigators_logo = 2131690251;
  public static final int nehemiah = 2131690252;
  public static final int numbers = 2131690253;
  public static final int obadiah = 2131690254;
  public static final int philemon = 2131690255;
  public static final int philippians = 2131690256;
  public static final int proverbs = 2131690257;
  public static final int psalms = 2131690258;
  public static final int revelation = 2131690259;
  public static final int romans = 2131690260;
  public static final int ruth = 2131690261;
  /**
   * The eight second_ names take 2131690262 through 2131690269. Each follows the same suffix order
   * as its first_ counterpart, so the second_ value always equals the matching first_ value plus
   * 47. For example, second_john is 2131690264 and first_john is 2131690217.
   */
  public static final int second_chronicles = 2131690262;
  public static final int second_corinthians = 2131690263;
  public static final int second_john = 2131690264;
  public static final int second_kings = 2131690265;
  public static final int second_peter = 2131690266;
  public static final int second_samuel = 2131690267;
  public static final int second_thessalonians = 2131690268;
  public static final int second_timothy = 2131690269;
  public static final int song_of_solomon = 2131690270;
  /**
   * The only third_ name. It sorts after song_of_solomon and before titus, which gives it the
   * value 2131690271.
   */
  public static final int third_john = 2131690271;
  public static final int titus = 2131690272;
  public static final int zechariah = 2131690273;
  /**
   * Highest value in the block, at position 802. It leaves 2147483647 - 2131690274 = 15793373
   * below Integer.MAX_VALUE. Adding an offset larger than that to this value in int arithmetic
   * would wrap around to a negative number.
   */
  public static final int zephaniah = 2131690274;
}
