/*
 * Holds fixed int tables and int positions into them, all as public static members with no
 * methods. A constant named <array>IndexN holds the number N and picks element N of the array
 * whose name it begins with, so a caller reads a value as menuItemAttrs[menuItemAttrsIndex22]. The
 * positions are declared in no particular order, and several arrays share values, so an index only
 * means something with its own array. The only state is the array elements, filled once when the
 * class is initialized.
 */
package app.res;

/**
 * Abstract and made only of static members, so it is reached through the class name and needs no
 * instance; nothing has to be called before use beyond the class being loaded.
 */
public abstract class ResourceIds {
  /**
   * Every index constant is a constant variable in the Java sense, so code that reads it holds its
   * own copy of the value and keeps the old number until that code is rebuilt. The hex literals
   * are plain positions: 0x02 is 2, and compoundAttrs[2] is 2130968788.
   */
  public static final int compoundAttrsIndex2 = 0x02;
  public static final int windowThemeAttrsIndex1 = 0x01;
  public static final int menuItemAttrsIndex4 = 0x04;
  public static final int dropDownListAttrsIndex2 = 0x02;
  public static final int backgroundAttrsIndex1 = 0x01;
  public static final int compoundAttrsIndex3 = 0x03;
  /**
   * 0x56 is 86. Rows of windowThemeAttrs hold six values starting at positions 0, 6, 12 and so on,
   * so position 86 is the third value of the row starting at 84, which is 2130969408.
   */
  public static final int windowThemeAttrsIndex86 = 0x56;
  public static final int menuItemAttrsIndex5 = 0x05;
  public static final int dropDownListAttrsIndex3 = 0x03;
  public static final int backgroundAttrsIndex2 = 0x02;
  public static final int compoundAttrsIndex4 = 0x04;
  /**
   * 0x74 is 116, selecting windowThemeAttrs[116], which is 2130969754; positions 2 to 85 and 87 to
   * 115 of that array have no named constant here.
   */
  public static final int windowThemeAttrsIndex116 = 0x74;
  public static final int menuItemAttrsIndex6 = 0x06;
  public static final int dropDownListAttrsIndex4 = 0x04;
  public static final int compoundAttrsIndex5 = 0x05;
  public static final int windowThemeAttrsIndex117 = 0x75;
  public static final int menuItemAttrsIndex7 = 0x07;
  public static final int inflatedLayoutAttrsIndex0 = 0x00;
  public static final int windowThemeAttrsIndex118 = 0x76;
  public static final int menuItemAttrsIndex8 = 0x08;
  public static final int inflatedLayoutAttrsIndex1 = 0x01;
  public static final int windowThemeAttrsIndex119 = 0x77;
  public static final int menuItemAttrsIndex9 = 0x09;
  public static final int textStyleAttrsIndex0 = 0x00;
  public static final int inflatedLayoutAttrsIndex2 = 0x02;
  public static final int textAttrsIndex0 = 0x00;
  public static final int windowThemeAttrsIndex120 = 0x78;
  public static final int menuItemAttrsIndex10 = 0x0a;
  public static final int textStyleAttrsIndex1 = 0x01;
  public static final int textAttrsIndex1 = 0x01;
  public static final int windowThemeAttrsIndex121 = 0x79;
  public static final int menuItemAttrsIndex11 = 0x0b;
  public static final int textStyleAttrsIndex2 = 0x02;
  public static final int textAttrsIndex2 = 0x02;
  public static final int windowThemeAttrsIndex122 = 0x7a;
  public static final int menuItemAttrsIndex12 = 0x0c;
  public static final int textStyleAttrsIndex3 = 0x03;
  public static final int textAttrsIndex3 = 0x03;
  public static final int windowThemeAttrsIndex123 = 0x7b;
  public static final int menuItemAttrsIndex13 = 0x0d;
  public static final int textStyleAttrsIndex4 = 0x04;
  public static final int textAttrsIndex4 = 0x04;
  public static final int windowThemeAttrsIndex124 = 0x7c;
  public static final int menuItemAttrsIndex14 = 0x0e;
  public static final int textStyleAttrsIndex5 = 0x05;
  public static final int textAttrsIndex5 = 0x05;
  public static final int windowThemeAttrsIndex125 = 0x7d;
  public static final int menuItemAttrsIndex15 = 0x0f;
  public static final int textStyleAttrsIndex10 = 0x0a;
  public static final int textAttrsIndex6 = 0x06;
  /**
   * 0x7e is 126, the last valid slot: windowThemeAttrs holds 127 values, twenty-one rows of six
   * plus one, so this reads 2130969772, and any index above it throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int windowThemeAttrsIndex126 = 0x7e;
  public static final int menuItemAttrsIndex16 = 0x10;
  public static final int textStyleAttrsIndex11 = 0x0b;
  public static final int textAttrsIndex7 = 0x07;
  public static final int menuItemAttrsIndex17 = 0x11;
  public static final int textStyleAttrsIndex12 = 0x0c;
  /**
   * earlyAppAttrs holds a single value, so 0 is its only valid position.
   */
  public static final int earlyAppAttrsIndex0 = 0x00;
  public static final int menuItemAttrsIndex18 = 0x12;
  public static final int textStyleAttrsIndex13 = 0x0d;
  public static final int menuItemAttrsIndex19 = 0x13;
  public static final int textStyleAttrsIndex14 = 0x0e;
  public static final int spinnerAttrsIndex1 = 0x01;
  public static final int checkMarkAttrsIndex0 = 0x00;
  public static final int menuItemAttrsIndex20 = 0x14;
  public static final int textStyleAttrsIndex15 = 0x0f;
  public static final int spinnerAttrsIndex2 = 0x02;
  public static final int checkMarkAttrsIndex1 = 0x01;
  public static final int menuItemAttrsIndex21 = 0x15;
  public static final int spinnerAttrsIndex3 = 0x03;
  public static final int checkMarkAttrsIndex2 = 0x02;
  /**
   * 0x16 is 22, the last slot of the 23-value menuItemAttrs (three rows of six plus five),
   * selecting 2130969716.
   */
  public static final int menuItemAttrsIndex22 = 0x16;
  public static final int barLayoutAttrsIndex0 = 0x00;
  public static final int checkMarkAttrsIndex3 = 0x03;
  public static final int barLayoutAttrsIndex2 = 0x02;
  public static final int dialogAttrsIndex0 = 0x00;
  public static final int menuViewAttrsIndex1 = 0x01;
  public static final int barLayoutAttrsIndex3 = 0x03;
  public static final int dialogAttrsIndex1 = 0x01;
  public static final int buttonAttrsIndex0 = 0x00;
  public static final int menuViewAttrsIndex5 = 0x05;
  public static final int barLayoutAttrsIndex4 = 0x04;
  public static final int dialogAttrsIndex2 = 0x02;
  public static final int buttonAttrsIndex1 = 0x01;
  public static final int menuViewAttrsIndex7 = 0x07;
  /**
   * barLayoutAttrs[5] is 2130968871, the same value as styleableAttrs[3], so barLayoutAttrsIndex5
   * and styleableAttrsIndex3 reach one value through different positions; the run up to 2130968876
   * lines up the same way, always two positions apart.
   */
  public static final int barLayoutAttrsIndex5 = 0x05;
  public static final int dialogAttrsIndex3 = 0x03;
  public static final int buttonAttrsIndex2 = 0x02;
  public static final int menuViewAttrsIndex8 = 0x08;
  public static final int barLayoutAttrsIndex6 = 0x06;
  public static final int buttonAttrsIndex3 = 0x03;
  public static final int barLayoutAttrsIndex7 = 0x07;
  /**
   * viewAttrs, textAppearanceAttrs and inputFieldAttrs all begin with 16842804, so index 0 yields
   * that same value in each of the three.
   */
  public static final int viewAttrsIndex0 = 0x00;
  public static final int popupWindowAttrsIndex0 = 0x00;
  public static final int barLayoutAttrsIndex8 = 0x08;
  public static final int viewAttrsIndex1 = 0x01;
  public static final int popupWindowAttrsIndex2 = 0x02;
  public static final int barLayoutAttrsIndex9 = 0x09;
  public static final int styleableAttrsIndex0 = 0x00;
  public static final int viewAttrsIndex2 = 0x02;
  public static final int linearLayoutAttrsIndex0 = 0x00;
  public static final int barLayoutAttrsIndex10 = 0x0a;
  public static final int styleableAttrsIndex1 = 0x01;
  public static final int viewAttrsIndex3 = 0x03;
  public static final int linearLayoutAttrsIndex1 = 0x01;
  public static final int barLayoutAttrsIndex11 = 0x0b;
  public static final int styleableAttrsIndex2 = 0x02;
  public static final int viewAttrsIndex4 = 0x04;
  public static final int linearLayoutAttrsIndex2 = 0x02;
  public static final int pairedAppAttrsIndex0 = 0x00;
  public static final int barLayoutAttrsIndex12 = 0x0c;
  public static final int styleableAttrsIndex3 = 0x03;
  public static final int viewAttrsIndex5 = 0x05;
  public static final int linearLayoutAttrsIndex3 = 0x03;
  public static final int pairedAppAttrsIndex1 = 0x01;
  public static final int barLayoutAttrsIndex13 = 0x0d;
  /**
   * The styleableAttrs constants jump from 3 to 7 and skip more numbers later; each value still
   * matches the number in its name, and styleableAttrs[7] is 2130968875.
   */
  public static final int styleableAttrsIndex7 = 0x07;
  public static final int viewAttrsIndex6 = 0x06;
  public static final int linearLayoutAttrsIndex4 = 0x04;
  public static final int barLayoutAttrsIndex14 = 0x0e;
  public static final int styleableAttrsIndex9 = 0x09;
  public static final int linearLayoutAttrsIndex5 = 0x05;
  public static final int inputFieldAttrsIndex1 = 0x01;
  public static final int barLayoutAttrsIndex15 = 0x0f;
  public static final int styleableAttrsIndex10 = 0x0a;
  public static final int textAppearanceAttrsIndex1 = 0x01;
  public static final int linearLayoutAttrsIndex6 = 0x06;
  public static final int inputFieldAttrsIndex2 = 0x02;
  public static final int barLayoutAttrsIndex16 = 0x10;
  public static final int styleableAttrsIndex12 = 0x0c;
  public static final int textAppearanceAttrsIndex2 = 0x02;
  public static final int linearLayoutAttrsIndex7 = 0x07;
  public static final int inputFieldAttrsIndex5 = 0x05;
  public static final int barLayoutAttrsIndex17 = 0x11;
  public static final int styleableAttrsIndex13 = 0x0d;
  public static final int textAppearanceAttrsIndex3 = 0x03;
  public static final int linearLayoutAttrsIndex8 = 0x08;
  public static final int inputFieldAttrsIndex6 = 0x06;
  public static final int barLayoutAttrsIndex18 = 0x12;
  public static final int styleableAttrsIndex14 = 0x0e;
  public static final int textAppearanceAttrsIndex4 = 0x04;
  public static final int inputFieldAttrsIndex10 = 0x0a;
  public static final int barLayoutAttrsIndex19 = 0x13;
  public static final int styleableAttrsIndex15 = 0x0f;
  public static final int textAppearanceAttrsIndex5 = 0x05;
  public static final int inputFieldAttrsIndex11 = 0x0b;
  public static final int barLayoutAttrsIndex20 = 0x14;
  public static final int styleableAttrsIndex17 = 0x11;
  public static final int textAppearanceAttrsIndex6 = 0x06;
  public static final int dropDownOffsetAttrsIndex0 = 0x00;
  public static final int inputFieldAttrsIndex12 = 0x0c;
  public static final int barLayoutAttrsIndex21 = 0x15;
  public static final int styleableAttrsIndex20 = 0x14;
  public static final int textAppearanceAttrsIndex7 = 0x07;
  public static final int dropDownOffsetAttrsIndex1 = 0x01;
  public static final int inputFieldAttrsIndex13 = 0x0d;
  public static final int barLayoutAttrsIndex22 = 0x16;
  /**
   * 0x16 is 22, and styleableAttrs[22] is 2130969430. That value also sits at dropDownListAttrs[4]
   * and barLayoutAttrs[17], so a position from one array can't stand in for another.
   */
  public static final int styleableAttrsIndex22 = 0x16;
  public static final int textAppearanceAttrsIndex8 = 0x08;
  public static final int inputFieldAttrsIndex16 = 0x10;
  public static final int barLayoutAttrsIndex23 = 0x17;
  public static final int styleableAttrsIndex25 = 0x19;
  public static final int textAppearanceAttrsIndex9 = 0x09;
  public static final int menuGroupAttrsIndex0 = 0x00;
  public static final int inputFieldAttrsIndex17 = 0x11;
  public static final int barLayoutAttrsIndex24 = 0x18;
  public static final int styleableAttrsIndex26 = 0x1a;
  public static final int textAppearanceAttrsIndex10 = 0x0a;
  public static final int menuGroupAttrsIndex1 = 0x01;
  public static final int inputFieldAttrsIndex18 = 0x12;
  public static final int barLayoutAttrsIndex25 = 0x19;
  public static final int styleableAttrsIndex27 = 0x1b;
  public static final int textAppearanceAttrsIndex11 = 0x0b;
  public static final int menuGroupAttrsIndex2 = 0x02;
  public static final int inputFieldAttrsIndex19 = 0x13;
  public static final int barLayoutAttrsIndex26 = 0x1a;
  /**
   * 0x1c is 28, the last of the 29 styleableAttrs values (four rows of six plus five), giving
   * 2130969707, which is also compoundAttrs[5].
   */
  public static final int styleableAttrsIndex28 = 0x1c;
  public static final int textAppearanceAttrsIndex12 = 0x0c;
  public static final int menuGroupAttrsIndex3 = 0x03;
  public static final int inputFieldAttrsIndex20 = 0x14;
  public static final int barLayoutAttrsIndex27 = 0x1b;
  public static final int textAppearanceAttrsIndex13 = 0x0d;
  public static final int menuGroupAttrsIndex4 = 0x04;
  public static final int inputFieldAttrsIndex21 = 0x15;
  public static final int barLayoutAttrsIndex28 = 0x1c;
  public static final int themeAttrsIndex0 = 0x00;
  public static final int textAppearanceAttrsIndex14 = 0x0e;
  public static final int menuGroupAttrsIndex5 = 0x05;
  public static final int inputFieldAttrsIndex23 = 0x17;
  /**
   * 0x1d is 29, the last slot of the 30-value barLayoutAttrs, giving 2130969705.
   */
  public static final int barLayoutAttrsIndex29 = 0x1d;
  public static final int textAppearanceAttrsIndex15 = 0x0f;
  public static final int inputFieldAttrsIndex24 = 0x18;
  public static final int windowAttrsIndex0 = 0x00;
  public static final int textAppearanceAttrsIndex18 = 0x12;
  public static final int menuItemAttrsIndex0 = 0x00;
  /**
   * 0x1a is 26, the last of the 27 inputFieldAttrs values, giving 2130969756.
   */
  public static final int inputFieldAttrsIndex26 = 0x1a;
  public static final int themedViewAttrsIndex0 = 0x00;
  /**
   * 0x13 is 19, so this reads textAppearanceAttrs[19], which is 2130969235; that array has 22
   * values, and positions 20 and 21 have no constant.
   */
  public static final int textAppearanceAttrsIndex19 = 0x13;
  public static final int menuItemAttrsIndex1 = 0x01;
  public static final int themedViewAttrsIndex4 = 0x04;
  public static final int menuItemAttrsIndex2 = 0x02;
  public static final int dropDownListAttrsIndex0 = 0x00;
  public static final int compoundAttrsIndex0 = 0x00;
  public static final int windowThemeAttrsIndex0 = 0x00;
  public static final int menuItemAttrsIndex3 = 0x03;
  public static final int dropDownListAttrsIndex1 = 0x01;
  public static final int backgroundAttrsIndex0 = 0x00;
  /**
   * Values in this array, as in every non-empty array below, run in ascending order. final fixes
   * only the array reference, so a write to any element changes what every reader of the array
   * sees. Its first two values, 2130968642 and 2130968649, also open compoundAttrs.
   */
  public static final int[] styleableAttrs = {
    	 2130968642, 2130968649, 2130968650, 2130968871, 2130968872, 2130968873,
    	 2130968874, 2130968875, 2130968876, 2130968915, 2130968933, 2130968934,
    	 2130968965, 2130969083, 2130969091, 2130969097, 2130969098, 2130969102,
    	 2130969115, 2130969137, 2130969253, 2130969383, 2130969430, 2130969438,
    	 2130969439, 2130969568, 2130969572, 2130969693, 2130969707
  };
  /**
   * A one-value table; its single value 16842931 also opens layoutParamsAttrs.
   */
  public static final int[] themeAttrs = {
    	 16842931
  };
  public static final int[] windowAttrs = {
    	 16843071
  };
  /**
   * A zero-length array: a loop over it runs no times, any index throws
   * ArrayIndexOutOfBoundsException, and no index constant in this class is named after it.
   */
  public static final int[] emptyAttrs = {
  };
  /**
   * Six values; positions 0 and 2 to 5 have constants, while position 1, holding 2130968649, has
   * none.
   */
  public static final int[] compoundAttrs = {
    	 2130968642, 2130968649, 2130968788, 2130969083, 2130969572, 2130969707
  };
  public static final int[] colorAttrs = {
    	 2130968993, 2130969121
  };
  public static final int[] textAttrs = {
    	 16842994, 2130968713, 2130968716, 2130969242, 2130969243, 2130969379,
    	 2130969516, 2130969524
  };
  /**
   * Also zero-length, behaving the same as emptyAttrs.
   */
  public static final int[] noAttrs = {
  };
  public static final int[] spinnerAttrs = {
    	 16843033, 2130969537, 2130969690, 2130969691
  };
  public static final int[] dialogAttrs = {
    	 16843074, 2130969684, 2130969685, 2130969686
  };
  /**
   * Seven values, each named by viewAttrsIndex0 to viewAttrsIndex6.
   */
  public static final int[] viewAttrs = {
    	 16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
    	 16843667
  };
  public static final int[] textAppearanceAttrs = {
    	 16842804, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640,
    	 2130968946, 2130968947, 2130968948, 2130968949, 2130968951, 2130968952,
    	 2130968953, 2130968954, 2130968969, 2130969026, 2130969062, 2130969071,
    	 2130969163, 2130969235, 2130969615, 2130969664
  };
  /**
   * The largest table, 127 values; named positions are 0, 1, 86 and 116 to 126.
   */
  public static final int[] windowThemeAttrs = {
    	 16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579,
    	 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
    	 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592,
    	 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
    	 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604,
    	 2130968605, 2130968606, 2130968607, 2130968608, 2130968612, 2130968614,
    	 2130968615, 2130968616, 2130968617, 2130968634, 2130968686, 2130968705,
    	 2130968706, 2130968707, 2130968708, 2130968709, 2130968718, 2130968719,
    	 2130968735, 2130968746, 2130968801, 2130968802, 2130968803, 2130968805,
    	 2130968806, 2130968807, 2130968808, 2130968833, 2130968835, 2130968857,
    	 2130968886, 2130968930, 2130968931, 2130968932, 2130968936, 2130968941,
    	 2130968958, 2130968959, 2130968962, 2130968963, 2130968964, 2130969097,
    	 2130969113, 2130969238, 2130969239, 2130969240, 2130969241, 2130969244,
    	 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
    	 2130969251, 2130969252, 2130969408, 2130969409, 2130969410, 2130969429,
    	 2130969431, 2130969445, 2130969448, 2130969449, 2130969450, 2130969489,
    	 2130969491, 2130969492, 2130969493, 2130969534, 2130969535, 2130969580,
    	 2130969638, 2130969640, 2130969641, 2130969642, 2130969644, 2130969645,
    	 2130969646, 2130969647, 2130969653, 2130969654, 2130969710, 2130969711,
    	 2130969713, 2130969714, 2130969754, 2130969763, 2130969764, 2130969765,
    	 2130969766, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771,
    	 2130969772
  };
  public static final int[] earlyAppAttrs = {
    	 2130968618
  };
  public static final int[] checkMarkAttrs = {
    	 16843016, 2130968732, 2130968733, 2130968734
  };
  public static final int[] buttonAttrs = {
    	 16843015, 2130968710, 2130968720, 2130968721
  };
  public static final int[] appOnlyAttrs = {
    	 2130968631, 2130968632, 2130968668, 2130968800, 2130968950, 2130969077,
    	 2130969533, 2130969667
  };
  /**
   * Nine values, all named by linearLayoutAttrsIndex0 to linearLayoutAttrsIndex8, so the last,
   * 2130969512, is at position 8.
   */
  public static final int[] linearLayoutAttrs = {
    	 16842927, 16842948, 16843046, 16843047, 16843048, 2130968934,
    	 2130968939, 2130969317, 2130969512
  };
  public static final int[] layoutParamsAttrs = {
    	 16842931, 16842996, 16842997, 16843137
  };
  public static final int[] dropDownOffsetAttrs = {
    	 16843436, 16843437
  };
  public static final int[] menuGroupAttrs = {
    	 16842766, 16842960, 16843156, 16843230, 16843231, 16843232
  };
  /**
   * 23 values; the constants menuItemAttrsIndex0 to menuItemAttrsIndex22 cover every position.
   */
  public static final int[] menuItemAttrs = {
    	 16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
    	 16843231, 16843233, 16843234, 16843235, 16843236, 16843237,
    	 16843375, 2130968589, 2130968609, 2130968611, 2130968620, 2130968870,
    	 2130969108, 2130969109, 2130969390, 2130969510, 2130969716
  };
  /**
   * Nine values, of which only positions 1, 5, 7 and 8 are named here; position 8 holds
   * 2130969562.
   */
  public static final int[] menuViewAttrs = {
    	 16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
    	 16843057, 2130969435, 2130969562
  };
  public static final int[] popupWindowAttrs = {
    	 16843126, 16843465, 2130969398
  };
  public static final int[] lateAppAttrs = {
    	 2130969548
  };
  public static final int[] pairedAppAttrs = {
    	 2130969400, 2130969406
  };
  /**
   * 27 values; constants name positions 1, 2, 5, 6, 10 to 13, 16 to 21, 23, 24 and 26.
   */
  public static final int[] inputFieldAttrs = {
    	 16842804, 16842970, 16843039, 16843087, 16843088, 16843296,
    	 16843364, 2130968622, 2130968623, 2130968635, 2130968781, 2130968862,
    	 2130968924, 2130969079, 2130969082, 2130969090, 2130969110, 2130969165,
    	 2130969442, 2130969443, 2130969486, 2130969487, 2130969488, 2130969567,
    	 2130969576, 2130969745, 2130969756
  };
  public static final int[] dropDownListAttrs = {
    	 16842930, 16843126, 16843131, 16843362, 2130969430
  };
  /**
   * 14 values, and no constant in this class names a position in switchAttrs; colorAttrs,
   * appOnlyAttrs, layoutParamsAttrs and lateAppAttrs have none either.
   */
  public static final int[] switchAttrs = {
    	 16843044, 16843045, 16843074, 2130969515, 2130969536, 2130969578,
    	 2130969579, 2130969581, 2130969678, 2130969679, 2130969680, 2130969722,
    	 2130969732, 2130969733
  };
  /**
   * 16 values; constants cover positions 0 to 5 and 10 to 15, leaving 6 to 9 unnamed. Its last
   * four values also appear in textAppearanceAttrs, at positions 16, 17, 20 and 21.
   */
  public static final int[] textStyleAttrs = {
    	 16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
    	 16843105, 16843106, 16843107, 16843108, 16843692, 16844165,
    	 2130969062, 2130969071, 2130969615, 2130969664
  };
  /**
   * 30 values; every position except 1 has a constant here.
   */
  public static final int[] barLayoutAttrs = {
    	 16842927, 16843072, 2130968711, 2130968789, 2130968790, 2130968871,
    	 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130969253,
    	 2130969255, 2130969309, 2130969318, 2130969380, 2130969381, 2130969430,
    	 2130969568, 2130969570, 2130969571, 2130969693, 2130969697, 2130969698,
    	 2130969699, 2130969700, 2130969701, 2130969702, 2130969704, 2130969705
  };
  public static final int[] themedViewAttrs = {
    	 16842752, 16842970, 2130969402, 2130969405, 2130969666
  };
  public static final int[] backgroundAttrs = {
    	 16842964, 2130968651, 2130968652
  };
  public static final int[] inflatedLayoutAttrs = {
    	 16842960, 16842994, 16842995
  };
}
