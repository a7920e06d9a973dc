/*
 * Stores two kinds of fixed integer tables: int constants used as positions, and int arrays of
 * attribute ids that a static initializer fills once when the class is initialized. A caller takes
 * one of the arrays and uses a position constant to pick a slot in it, so the constant must be
 * smaller than that array's length. Nothing here ties a particular constant to a particular array,
 * and no method reads or changes any value; the class only holds them. All fields are static, so
 * every caller sees the same constants and the same array objects.
 */
package app.resource.ids;

// Attribute index constants and attribute id arrays of styleable resources.
public final class ResourceIds {
	/**
	 * The class has no instance fields, so an object built here holds no state and every value is
	 * reached through the class itself. Building one does start class initialization, which runs
	 * the static initializer below if it has not run yet.
	 */
	public ResourceIds() {
	}

	/**
	 * In this list the number before the underscore matches the value, and the number after it
	 * only separates fields that share a value, so attrIndex25_1 and attrIndex25_2 both hold 25.
	 * As static final ints set to literals, these are compile-time constants: other classes copy
	 * the number in when they are compiled, so a changed value here reaches them only after they
	 * are recompiled, and reading one does not trigger the static initializer.
	 */
	public static final int attrIndex25_1 = 25;
	/**
	 * Zero is the only slot in the single-entry arrays such as styleableArr1_1. It is not a slot
	 * at all in the empty styleableArr0_1, where reading index 0 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int attrIndex0_1 = 0;
	public static final int attrIndex2_1 = 2;
	/**
	 * Fields with the same value are the same number to the compiler, so using attrIndex2_2 where
	 * attrIndex2_1 was meant compiles to identical code and is never reported.
	 */
	public static final int attrIndex2_2 = 2;
	/**
	 * Position 38 needs an array of at least 39 entries, which leaves only the arrays of 42, 65,
	 * 67, 90, 109, 111 and 125 entries. In styleableArr42_1, for example, slot 38 holds
	 * 2130903768.
	 */
	public static final int attrIndex38_1 = 38;
	public static final int attrIndex26_1 = 26;
	public static final int attrIndex1_1 = 1;
	public static final int attrIndex3_1 = 3;
	public static final int attrIndex3_2 = 3;
	public static final int attrIndex39_1 = 39;
	public static final int attrIndex27_1 = 27;
	public static final int attrIndex4_1 = 4;
	public static final int attrIndex4_2 = 4;
	public static final int attrIndex40_1 = 40;
	public static final int attrIndex28_1 = 28;
	public static final int attrIndex6_1 = 6;
	public static final int attrIndex5_1 = 5;
	public static final int attrIndex41_1 = 41;
	public static final int attrIndex29_1 = 29;
	public static final int attrIndex7_1 = 7;
	public static final int attrIndex6_2 = 6;
	public static final int attrIndex42_1 = 42;
	public static final int attrIndex30_1 = 30;
	public static final int attrIndex0_2 = 0;
	public static final int attrIndex8_1 = 8;
	public static final int attrIndex7_2 = 7;
	/**
	 * Position 43 lies past the last slot of styleableArr42_1, whose highest index is 41, so this
	 * constant only fits the arrays of 65 or more entries.
	 */
	public static final int attrIndex43_1 = 43;
	public static final int attrIndex31_1 = 31;
	public static final int attrIndex1_2 = 1;
	public static final int attrIndex9_1 = 9;
	public static final int attrIndex8_2 = 8;
	public static final int attrIndex44_1 = 44;
	public static final int attrIndex0_3 = 0;
	public static final int attrIndex32_1 = 32;
	public static final int attrIndex2_3 = 2;
	public static final int attrIndex9_2 = 9;
	public static final int attrIndex45_1 = 45;
	public static final int attrIndex1_3 = 1;
	public static final int attrIndex33_1 = 33;
	public static final int attrIndex0_4 = 0;
	public static final int attrIndex10_1 = 10;
	public static final int attrIndex46_1 = 46;
	public static final int attrIndex2_4 = 2;
	public static final int attrIndex34_1 = 34;
	public static final int attrIndex1_4 = 1;
	public static final int attrIndex0_5 = 0;
	public static final int attrIndex12_1 = 12;
	public static final int attrIndex47_1 = 47;
	public static final int attrIndex3_3 = 3;
	public static final int attrIndex35_1 = 35;
	public static final int attrIndex2_5 = 2;
	public static final int attrIndex14_1 = 14;
	public static final int attrIndex48_1 = 48;
	public static final int attrIndex4_3 = 4;
	public static final int attrIndex36_1 = 36;
	public static final int attrIndex3_4 = 3;
	public static final int attrIndex49_1 = 49;
	public static final int attrIndex5_2 = 5;
	public static final int attrIndex37_1 = 37;
	public static final int attrIndex4_4 = 4;
	public static final int attrIndex0_6 = 0;
	/**
	 * Position 50 needs at least 51 entries, so only the arrays of 65, 67, 90, 109, 111 and 125
	 * entries can take it.
	 */
	public static final int attrIndex50_1 = 50;
	public static final int attrIndex6_3 = 6;
	public static final int attrIndex39_2 = 39;
	public static final int attrIndex5_3 = 5;
	public static final int attrIndex51_1 = 51;
	public static final int attrIndex7_3 = 7;
	public static final int attrIndex40_2 = 40;
	public static final int attrIndex6_4 = 6;
	public static final int attrIndex0_7 = 0;
	public static final int attrIndex52_1 = 52;
	public static final int attrIndex8_3 = 8;
	public static final int attrIndex41_2 = 41;
	public static final int attrIndex7_4 = 7;
	public static final int attrIndex0_8 = 0;
	public static final int attrIndex1_5 = 1;
	public static final int attrIndex53_1 = 53;
	public static final int attrIndex9_3 = 9;
	public static final int attrIndex8_4 = 8;
	public static final int attrIndex2_6 = 2;
	public static final int attrIndex54_1 = 54;
	public static final int attrIndex10_2 = 10;
	public static final int attrIndex0_9 = 0;
	public static final int attrIndex9_4 = 9;
	public static final int attrIndex3_5 = 3;
	public static final int attrIndex57_1 = 57;
	public static final int attrIndex11_1 = 11;
	public static final int attrIndex1_6 = 1;
	public static final int attrIndex0_10 = 0;
	public static final int attrIndex4_5 = 4;
	public static final int attrIndex58_1 = 58;
	public static final int attrIndex12_2 = 12;
	public static final int attrIndex2_7 = 2;
	public static final int attrIndex1_7 = 1;
	public static final int attrIndex5_4 = 5;
	public static final int attrIndex59_1 = 59;
	public static final int attrIndex13_1 = 13;
	public static final int attrIndex3_6 = 3;
	public static final int attrIndex0_11 = 0;
	public static final int attrIndex2_8 = 2;
	public static final int attrIndex6_5 = 6;
	public static final int attrIndex60_1 = 60;
	public static final int attrIndex14_2 = 14;
	public static final int attrIndex4_6 = 4;
	public static final int attrIndex1_8 = 1;
	public static final int attrIndex3_7 = 3;
	public static final int attrIndex7_5 = 7;
	public static final int attrIndex61_1 = 61;
	public static final int attrIndex15_1 = 15;
	public static final int attrIndex5_5 = 5;
	public static final int attrIndex4_7 = 4;
	public static final int attrIndex8_5 = 8;
	public static final int attrIndex62_1 = 62;
	public static final int attrIndex16_1 = 16;
	public static final int attrIndex6_6 = 6;
	public static final int attrIndex0_12 = 0;
	public static final int attrIndex5_6 = 5;
	public static final int attrIndex9_5 = 9;
	public static final int attrIndex63_1 = 63;
	public static final int attrIndex1_9 = 1;
	public static final int attrIndex6_7 = 6;
	public static final int attrIndex10_3 = 10;
	/**
	 * At 64 this is the highest position among the constants. It is exactly the last slot of
	 * styleableArr65_1, where it selects 2130903820. Longer arrays such as styleableArr125_1 have
	 * slots 65 through 124 that no constant here names.
	 */
	public static final int attrIndex64_1 = 64;
	public static final int attrIndex0_13 = 0;
	public static final int attrIndex7_6 = 7;
	public static final int attrIndex11_2 = 11;
	public static final int attrIndex0_14 = 0;
	public static final int attrIndex0_15 = 0;
	public static final int attrIndex8_6 = 8;
	public static final int attrIndex12_3 = 12;
	public static final int attrIndex0_16 = 0;
	public static final int attrIndex0_17 = 0;
	public static final int attrIndex1_10 = 1;
	public static final int attrIndex0_18 = 0;
	public static final int attrIndex1_11 = 1;
	public static final int attrIndex9_6 = 9;
	public static final int attrIndex13_2 = 13;
	public static final int attrIndex1_12 = 1;
	public static final int attrIndex1_13 = 1;
	public static final int attrIndex1_14 = 1;
	public static final int attrIndex14_3 = 14;
	public static final int attrIndex2_9 = 2;
	public static final int attrIndex2_10 = 2;
	public static final int attrIndex0_19 = 0;
	public static final int attrIndex2_11 = 2;
	public static final int attrIndex0_20 = 0;
	public static final int attrIndex15_2 = 15;
	public static final int attrIndex3_8 = 3;
	public static final int attrIndex1_15 = 1;
	public static final int attrIndex3_9 = 3;
	public static final int attrIndex1_16 = 1;
	public static final int attrIndex16_2 = 16;
	public static final int attrIndex4_8 = 4;
	public static final int attrIndex2_12 = 2;
	public static final int attrIndex4_9 = 4;
	public static final int attrIndex2_13 = 2;
	public static final int attrIndex17_1 = 17;
	public static final int attrIndex5_7 = 5;
	public static final int attrIndex5_8 = 5;
	public static final int attrIndex0_21 = 0;
	public static final int attrIndex18_1 = 18;
	public static final int attrIndex6_8 = 6;
	public static final int attrIndex6_9 = 6;
	public static final int attrIndex0_22 = 0;
	public static final int attrIndex1_17 = 1;
	public static final int attrIndex19_1 = 19;
	public static final int attrIndex7_7 = 7;
	public static final int attrIndex7_8 = 7;
	public static final int attrIndex1_18 = 1;
	public static final int attrIndex2_14 = 2;
	public static final int attrIndex20_1 = 20;
	public static final int attrIndex8_7 = 8;
	public static final int attrIndex8_8 = 8;
	public static final int attrIndex2_15 = 2;
	public static final int attrIndex3_10 = 3;
	public static final int attrIndex21_1 = 21;
	public static final int attrIndex9_7 = 9;
	public static final int attrIndex9_8 = 9;
	public static final int attrIndex4_10 = 4;
	public static final int attrIndex22_1 = 22;
	public static final int attrIndex0_23 = 0;
	public static final int attrIndex10_4 = 10;
	public static final int attrIndex10_5 = 10;
	public static final int attrIndex0_24 = 0;
	public static final int attrIndex5_9 = 5;
	public static final int attrIndex23_1 = 23;
	public static final int attrIndex1_19 = 1;
	public static final int attrIndex11_3 = 11;
	public static final int attrIndex11_4 = 11;
	public static final int attrIndex1_20 = 1;
	public static final int attrIndex6_10 = 6;
	public static final int attrIndex24_1 = 24;
	public static final int attrIndex2_16 = 2;
	public static final int attrIndex12_4 = 12;
	public static final int attrIndex12_5 = 12;
	public static final int attrIndex7_9 = 7;
	public static final int attrIndex25_2 = 25;
	public static final int attrIndex3_11 = 3;
	public static final int attrIndex13_3 = 13;
	public static final int attrIndex13_4 = 13;
	public static final int attrIndex0_25 = 0;
	public static final int attrIndex26_2 = 26;
	public static final int attrIndex4_11 = 4;
	public static final int attrIndex14_4 = 14;
	public static final int attrIndex14_5 = 14;
	public static final int attrIndex1_21 = 1;
	public static final int attrIndex27_2 = 27;
	public static final int attrIndex5_10 = 5;
	public static final int attrIndex15_3 = 15;
	public static final int attrIndex15_4 = 15;
	public static final int attrIndex2_17 = 2;
	public static final int attrIndex28_2 = 28;
	public static final int attrIndex6_11 = 6;
	public static final int attrIndex16_3 = 16;
	public static final int attrIndex16_4 = 16;
	public static final int attrIndex29_2 = 29;
	public static final int attrIndex7_10 = 7;
	public static final int attrIndex17_2 = 17;
	public static final int attrIndex19_2 = 19;
	public static final int attrIndex30_2 = 30;
	public static final int attrIndex18_2 = 18;
	public static final int attrIndex20_2 = 20;
	public static final int attrIndex31_2 = 31;
	public static final int attrIndex19_3 = 19;
	public static final int attrIndex0_26 = 0;
	public static final int attrIndex32_2 = 32;
	public static final int attrIndex0_27 = 0;
	public static final int attrIndex20_3 = 20;
	public static final int attrIndex1_22 = 1;
	public static final int attrIndex0_28 = 0;
	public static final int attrIndex33_2 = 33;
	public static final int attrIndex1_23 = 1;
	public static final int attrIndex21_2 = 21;
	public static final int attrIndex1_24 = 1;
	public static final int attrIndex34_2 = 34;
	public static final int attrIndex22_2 = 22;
	public static final int attrIndex2_18 = 2;
	public static final int attrIndex35_2 = 35;
	public static final int attrIndex23_2 = 23;
	public static final int attrIndex0_29 = 0;
	public static final int attrIndex0_30 = 0;
	public static final int attrIndex36_2 = 36;
	public static final int attrIndex24_2 = 24;
	public static final int attrIndex1_25 = 1;
	public static final int attrIndex1_26 = 1;
	public static final int attrIndex37_2 = 37;

	/**
	 * These array fields are blank finals: each must be assigned exactly once, and the static
	 * initializer below does that, so deleting or doubling an assignment there is a compile error.
	 * The first number in each name gives the length of the array assigned to it;
	 * styleableArr29_1, for instance, holds 29 entries. Brackets written after the name give the
	 * same int[] type as brackets after int.
	 */
	public static final int styleableArr29_1[];
	public static final int styleableArr1_1[];
	public static final int styleableArr1_2[];
	public static final int styleableArr0_1[];
	public static final int styleableArr6_1[];
	public static final int styleableArr2_1[];
	public static final int styleableArr8_1[];
	public static final int styleableArr6_2[];
	public static final int styleableArr2_2[];
	public static final int styleableArr4_1[];
	public static final int styleableArr8_2[];
	public static final int styleableArr4_2[];
	public static final int styleableArr2_3[];
	public static final int styleableArr4_3[];
	public static final int styleableArr4_4[];
	public static final int styleableArr7_1[];
	public static final int styleableArr21_1[];
	public static final int styleableArr125_1[];
	public static final int styleableArr7_2[];
	public static final int styleableArr9_1[];
	public static final int styleableArr11_1[];
	public static final int styleableArr1_3[];
	public static final int styleableArr18_1[];
	public static final int styleableArr1_4[];
	public static final int styleableArr13_1[];
	public static final int styleableArr42_1[];
	public static final int styleableArr7_3[];
	public static final int styleableArr3_1[];
	public static final int styleableArr2_4[];
	public static final int styleableArr3_2[];
	public static final int styleableArr20_1[];
	public static final int styleableArr2_5[];
	public static final int styleableArr3_3[];
	public static final int styleableArr4_5[];
	public static final int styleableArr109_1[];
	public static final int styleableArr90_1[];
	public static final int styleableArr2_6[];
	public static final int styleableArr111_1[];
	public static final int styleableArr2_7[];
	public static final int styleableArr7_4[];
	public static final int styleableArr9_2[];
	public static final int styleableArr8_3[];
	public static final int styleableArr6_3[];
	public static final int styleableArr2_8[];
	public static final int styleableArr17_1[];
	public static final int styleableArr1_5[];
	public static final int styleableArr2_9[];
	public static final int styleableArr7_5[];
	public static final int styleableArr10_1[];
	public static final int styleableArr3_4[];
	public static final int styleableArr12_1[];
	public static final int styleableArr2_10[];
	public static final int styleableArr9_3[];
	public static final int styleableArr4_6[];
	public static final int styleableArr18_2[];
	public static final int styleableArr20_2[];
	public static final int styleableArr12_2[];
	public static final int styleableArr20_3[];
	public static final int styleableArr10_2[];
	public static final int styleableArr67_1[];
	public static final int styleableArr9_4[];
	public static final int styleableArr4_7[];
	public static final int styleableArr2_11[];
	public static final int styleableArr2_12[];
	public static final int styleableArr4_8[];
	public static final int styleableArr5_1[];
	public static final int styleableArr1_6[];
	public static final int styleableArr21_2[];
	public static final int styleableArr3_5[];
	public static final int styleableArr10_3[];
	public static final int styleableArr10_4[];
	public static final int styleableArr12_3[];
	public static final int styleableArr2_13[];
	public static final int styleableArr2_14[];
	public static final int styleableArr2_15[];
	public static final int styleableArr3_6[];
	public static final int styleableArr3_7[];
	public static final int styleableArr2_16[];
	public static final int styleableArr3_8[];
	public static final int styleableArr6_4[];
	public static final int styleableArr23_1[];
	public static final int styleableArr9_5[];
	public static final int styleableArr6_5[];
	public static final int styleableArr6_6[];
	public static final int styleableArr2_17[];
	public static final int styleableArr6_7[];
	public static final int styleableArr2_18[];
	public static final int styleableArr3_9[];
	public static final int styleableArr11_2[];
	public static final int styleableArr2_19[];
	public static final int styleableArr23_2[];
	public static final int styleableArr2_20[];
	public static final int styleableArr12_4[];
	public static final int styleableArr3_10[];
	public static final int styleableArr1_7[];
	public static final int styleableArr5_2[];
	public static final int styleableArr1_8[];
	public static final int styleableArr2_21[];
	public static final int styleableArr2_22[];
	public static final int styleableArr12_5[];
	public static final int styleableArr1_9[];
	public static final int styleableArr1_10[];
	public static final int styleableArr17_2[];
	public static final int styleableArr10_5[];
	public static final int styleableArr11_3[];
	public static final int styleableArr22_1[];
	public static final int styleableArr3_11[];
	public static final int styleableArr8_4[];
	public static final int styleableArr5_3[];
	public static final int styleableArr2_23[];
	public static final int styleableArr6_8[];
	public static final int styleableArr1_11[];
	public static final int styleableArr1_12[];
	public static final int styleableArr14_1[];
	public static final int styleableArr1_13[];
	public static final int styleableArr3_12[];
	public static final int styleableArr26_1[];
	public static final int styleableArr16_1[];
	public static final int styleableArr1_14[];
	public static final int styleableArr65_1[];
	public static final int styleableArr3_13[];
	public static final int styleableArr30_1[];
	public static final int styleableArr7_6[];
	public static final int styleableArr11_4[];
	public static final int styleableArr11_5[];
	public static final int styleableArr5_4[];
	public static final int styleableArr5_5[];
	public static final int styleableArr3_14[];
	public static final int styleableArr1_15[];
	public static final int styleableArr3_15[];

	static {
		// The static initializer runs once, when the class is first initialized, for example on
		// the first read of any array field. Because the int constants above are copied into
		// callers, reading only those does not run it. The array references can never be
		// reassigned, but their elements can: every caller receives the same array object, so a
		// write into one slot would be seen by all later readers of that field.
		styleableArr29_1 = new int[] { 2130903101, 2130903109, 2130903110, 2130903252, 2130903253, 2130903254,
				2130903255, 2130903256, 2130903257, 2130903295, 2130903311, 2130903312, 2130903336, 2130903426,
				2130903433, 2130903439, 2130903440, 2130903443, 2130903454, 2130903472, 2130903581, 2130903659,
				2130903707, 2130903718, 2130903719, 2130903813, 2130903817, 2130903908, 2130903920 };
		// With one entry, index 0 is the only valid slot. Any attrIndex0_ constant fits it, and a
		// constant of 1 or more throws ArrayIndexOutOfBoundsException when used on it.
		styleableArr1_1 = new int[] { 16842931 };
		styleableArr1_2 = new int[] { 16843071 };
		// A length-0 array: loops over it run zero times and every index, including 0, is out of
		// range.
		styleableArr0_1 = new int[0];
		// Five of these six values also occur in styleableArr29_1, but at other positions:
		// 2130903426 is slot 3 here and slot 13 there. A position constant therefore has meaning
		// only for the array it is paired with.
		styleableArr6_1 = new int[] { 2130903101, 2130903109, 2130903215, 2130903426, 2130903817, 2130903920 };
		styleableArr2_1 = new int[] { 2130903356, 2130903460 };
		// Slot 0 holds the only value below 17,000,000, 16842994, which is also slot 1 of
		// styleableArr3_12 and of styleableArr3_15. The other seven entries fill slots 1 to 7.
		styleableArr8_1 = new int[] { 16842994, 2130903156, 2130903157, 2130903570, 2130903571, 2130903655,
				2130903777, 2130903779 };
		// The same six values in the same order as styleableArr6_8, but assigned as a separate
		// array object. The same index gives the same value in both, while a write into one would
		// not show up in the other.
		styleableArr6_2 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
		styleableArr2_2 = new int[] { 16842960, 16843161 };
		// 16843161 sits at slot 0 here and in the single-entry styleableArr1_11, but at slot 1 in
		// styleableArr2_2, so even a shared value does not guarantee a shared index.
		styleableArr4_1 = new int[] { 16843161, 16843849, 16843850, 16843851 };
		styleableArr8_2 = new int[] { 16842964, 16843919, 16844096, 2130903336, 2130903357, 2130903560, 2130903561,
				2130903807 };
		styleableArr4_2 = new int[] { 2130903801, 2130903802, 2130903804, 2130903805 };
		styleableArr2_3 = new int[] { 2130903558, 2130903559 };
		styleableArr4_3 = new int[] { 16843033, 2130903792, 2130903906, 2130903907 };
		styleableArr4_4 = new int[] { 16843074, 2130903902, 2130903903, 2130903904 };
		styleableArr7_1 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
		// 16842804 leads this array just as it leads styleableArr7_1, styleableArr42_1,
		// styleableArr3_7, styleableArr3_13 and styleableArr7_6, so slot 0 gives that value in all
		// six. The values 2130903406, 2130903415, 2130903858 and 2130903886 are at slots 15, 16,
		// 19 and 20 here, but at slots 12 through 15 in styleableArr16_1.
		styleableArr21_1 = new int[] { 16842804, 2130903095, 2130903096, 2130903097, 2130903098, 2130903099,
				2130903320, 2130903321, 2130903322, 2130903323, 2130903325, 2130903326, 2130903327, 2130903328,
				2130903384, 2130903406, 2130903415, 2130903494, 2130903563, 2130903858, 2130903886 };
		// With 125 entries this is the longest array, indexed 0 through 124. Two values below
		// 17,000,000 open it, and 123 values from 2130903040 upward follow.
		styleableArr125_1 = new int[] { 16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043,
				2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051,
				2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060,
				2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068,
				2130903069, 2130903070, 2130903074, 2130903078, 2130903079, 2130903080, 2130903081, 2130903094,
				2130903132, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903158, 2130903159,
				2130903171, 2130903180, 2130903223, 2130903224, 2130903225, 2130903226, 2130903227, 2130903228,
				2130903229, 2130903236, 2130903237, 2130903243, 2130903267, 2130903308, 2130903309, 2130903310,
				2130903313, 2130903315, 2130903330, 2130903331, 2130903333, 2130903334, 2130903335, 2130903439,
				2130903452, 2130903566, 2130903567, 2130903568, 2130903569, 2130903572, 2130903573, 2130903574,
				2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903683, 2130903684,
				2130903685, 2130903706, 2130903708, 2130903722, 2130903724, 2130903725, 2130903726, 2130903759,
				2130903760, 2130903761, 2130903762, 2130903789, 2130903790, 2130903825, 2130903869, 2130903871,
				2130903872, 2130903873, 2130903875, 2130903876, 2130903877, 2130903878, 2130903881, 2130903882,
				2130903922, 2130903923, 2130903924, 2130903925, 2130903970, 2130903979, 2130903980, 2130903981,
				2130903982, 2130903983, 2130903984, 2130903985, 2130903986, 2130903987, 2130903988 };
		styleableArr7_2 = new int[] { 2130903102, 2130903113, 2130903115, 2130903441, 2130903614, 2130903664,
				2130903968 };
		styleableArr9_1 = new int[] { 16843065, 2130903431, 2130903455, 2130903624, 2130903770, 2130903772,
				2130903932, 2130903935, 2130903937 };
		styleableArr11_1 = new int[] { 2130903111, 2130903336, 2130903369, 2130903370, 2130903371, 2130903372,
				2130903373, 2130903434, 2130903676, 2130903678, 2130903679 };
		styleableArr1_3 = new int[] { 2130903467 };
		// The values 2130903676, 2130903678, 2130903679 and 2130903682 fill slots 12 to 15 here
		// and slots 0 to 3 of styleableArr4_6, so an index for one array is off by 12 for the
		// other. styleableArr11_1 holds the first three of them at slots 8 to 10.
		styleableArr18_1 = new int[] { 16843039, 16843840, 2130903111, 2130903122, 2130903123, 2130903124,
				2130903125, 2130903126, 2130903128, 2130903129, 2130903130, 2130903421, 2130903676, 2130903678,
				2130903679, 2130903682, 2130903765, 2130903768 };
		styleableArr1_4 = new int[] { 2130903082 };
		styleableArr13_1 = new int[] { 16843071, 16843072, 2130903162, 2130903163, 2130903164, 2130903166,
				2130903167, 2130903168, 2130903258, 2130903259, 2130903261, 2130903262, 2130903264 };
		// Slot 41, holding 2130903887, is the last index here, so attrIndex41_1 and attrIndex41_2
		// are the largest constants that fit. Slot 37 holds 2130903765, a value that recurs near
		// the end of many other arrays.
		styleableArr42_1 = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
				2130903174, 2130903175, 2130903178, 2130903179, 2130903181, 2130903182, 2130903183, 2130903185,
				2130903186, 2130903187, 2130903188, 2130903189, 2130903190, 2130903191, 2130903196, 2130903197,
				2130903198, 2130903200, 2130903208, 2130903209, 2130903210, 2130903211, 2130903212, 2130903213,
				2130903214, 2130903348, 2130903432, 2130903444, 2130903448, 2130903735, 2130903765, 2130903768,
				2130903774, 2130903883, 2130903887 };
		styleableArr7_3 = new int[] { 2130903173, 2130903192, 2130903193, 2130903194, 2130903763, 2130903780,
				2130903781 };
		styleableArr3_1 = new int[] { 2130903456, 2130903458, 2130903459 };
		styleableArr2_4 = new int[] { 2130903204, 2130903207 };
		styleableArr3_2 = new int[] { 2130903205, 2130903606, 2130903764 };
		// 2130903908 sits at slot 16 here, at slot 27 in styleableArr29_1 and at slot 21 in
		// styleableArr30_1, so the same value needs three different indexes.
		styleableArr20_1 = new int[] { 2130903219, 2130903220, 2130903265, 2130903359, 2130903360, 2130903361,
				2130903362, 2130903363, 2130903364, 2130903365, 2130903368, 2130903417, 2130903617, 2130903754,
				2130903756, 2130903808, 2130903908, 2130903910, 2130903911, 2130903921 };
		styleableArr2_5 = new int[] { 2130903502, 2130903503 };
		styleableArr3_3 = new int[] { 16843173, 16843551, 2130903083 };
		styleableArr4_5 = new int[] { 16843015, 2130903154, 2130903160, 2130903161 };
		// The first 27 slots, 0 to 26, hold values below 17,000,000. The larger values therefore
		// start at slot 27 with 2130903086, and slot 28 holds 2130903117.
		styleableArr109_1 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
				16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
				16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
				2130903086, 2130903117, 2130903118, 2130903119, 2130903170, 2130903248, 2130903319, 2130903386,
				2130903387, 2130903388, 2130903389, 2130903390, 2130903391, 2130903392, 2130903393, 2130903394,
				2130903395, 2130903396, 2130903397, 2130903398, 2130903400, 2130903401, 2130903402, 2130903403,
				2130903404, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 2130903510,
				2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518,
				2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526,
				2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534,
				2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542,
				2130903543, 2130903544, 2130903545, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551,
				2130903552, 2130903553, 2130903554, 2130903649, 2130903650, 2130903691, 2130903698, 2130903941,
				2130903943, 2130903971 };
		// Here the block of smaller values is 14 entries long, so 2130903117 lands at slot 14. The
		// same value is at slot 28 in styleableArr109_1 and at slot 9 in styleableArr67_1.
		styleableArr90_1 = new int[] { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
				16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130903117, 2130903118,
				2130903119, 2130903170, 2130903245, 2130903248, 2130903386, 2130903387, 2130903388, 2130903389,
				2130903390, 2130903391, 2130903392, 2130903393, 2130903394, 2130903395, 2130903396, 2130903397,
				2130903398, 2130903400, 2130903401, 2130903402, 2130903403, 2130903404, 2130903496, 2130903504,
				2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512,
				2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520,
				2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528,
				2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536,
				2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544,
				2130903545, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553,
				2130903554, 2130903557 };
		styleableArr2_6 = new int[] { 2130903250, 2130903704 };
		// The extra values 16843189 and 16843190 occupy slots 13 and 14. Because of them, the
		// values that follow sit two slots later than in styleableArr109_1, for example 2130903086
		// at 29 instead of 27. The gap then widens to three after 2130903307, which
		// styleableArr109_1 lacks: 2130903319 is slot 33 there and slot 36 here.
		styleableArr111_1 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
				16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
				16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
				16843770, 16843840, 2130903086, 2130903117, 2130903118, 2130903119, 2130903170, 2130903248,
				2130903307, 2130903319, 2130903386, 2130903387, 2130903388, 2130903389, 2130903390, 2130903391,
				2130903392, 2130903393, 2130903394, 2130903395, 2130903396, 2130903397, 2130903398, 2130903400,
				2130903401, 2130903402, 2130903403, 2130903404, 2130903504, 2130903505, 2130903506, 2130903507,
				2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515,
				2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523,
				2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531,
				2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539,
				2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903547, 2130903548,
				2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903649, 2130903650,
				2130903691, 2130903698, 2130903941, 2130903943 };
		styleableArr2_7 = new int[] { 2130903490, 2130903806 };
		// Slot 0 holds 16842931, which is also the only entry of styleableArr1_1 and slot 0 of
		// styleableArr4_7.
		styleableArr7_4 = new int[] { 16842931, 2130903499, 2130903500, 2130903501, 2130903546, 2130903555,
				2130903556 };
		styleableArr9_2 = new int[] { 2130903093, 2130903289, 2130903290, 2130903291, 2130903292, 2130903293,
				2130903294, 2130903296, 2130903297 };
		styleableArr8_3 = new int[] { 2130903091, 2130903092, 2130903116, 2130903222, 2130903324, 2130903420,
				2130903788, 2130903890 };
		styleableArr6_3 = new int[] { 2130903218, 2130903336, 2130903366, 2130903432, 2130903774, 2130903778 };
		styleableArr2_8 = new int[] { 2130903120, 2130903121 };
		// 2130903111 and 2130903112 are at slots 1 and 2 here and in styleableArr3_14. They sit at
		// slots 4 and 5 in styleableArr8_4 and at slots 6 and 7 in styleableArr21_2.
		styleableArr17_1 = new int[] { 16842766, 2130903111, 2130903112, 2130903131, 2130903336, 2130903348,
				2130903374, 2130903375, 2130903432, 2130903442, 2130903616, 2130903714, 2130903735, 2130903765,
				2130903768, 2130903774, 2130903965 };
		// The single value 2130903120 is also slot 0 of styleableArr2_8, so index 0 reads the same
		// id from either array.
		styleableArr1_5 = new int[] { 2130903120 };
		styleableArr2_9 = new int[] { 2130903481, 2130903564 };
		styleableArr7_5 = new int[] { 2130903407, 2130903408, 2130903409, 2130903410, 2130903411, 2130903412,
				2130903413 };
		styleableArr10_1 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130903405, 2130903414,
				2130903415, 2130903416, 2130903948 };
		styleableArr3_4 = new int[] { 16843017, 16843264, 2130903418 };
		styleableArr12_1 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
				16843275, 16844048, 16844049, 16844050, 16844051 };
		styleableArr2_10 = new int[] { 16843173, 16844052 };
		styleableArr9_3 = new int[] { 2130903085, 2130903148, 2130903266, 2130903286, 2130903673, 2130903736,
				2130903742, 2130903752, 2130903973 };
		styleableArr4_6 = new int[] { 2130903676, 2130903678, 2130903679, 2130903682 };
		// Unlike styleableArr20_2, this array has 16843552 and 16843553 at slots 1 and 2, so
		// 16843554 is slot 3 here but slot 1 there. styleableArr11_4 repeats slots 1 to 11 of this
		// array one place lower, so its slot i equals slot i+1 here.
		styleableArr18_2 = new int[] { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
				16843558, 16843559, 16843560, 16843770, 16843840, 2130903288, 2130903419, 2130903649, 2130903651,
				2130903941, 2130903943 };
		// Slots 0 to 15 agree with styleableArr20_3, but the last four slots differ: 2130903975 to
		// 2130903978 fill slots 16 to 19 here, while that array holds 2130903974 to 2130903977. As
		// a result, 2130903975 is slot 16 here and slot 17 there.
		styleableArr20_2 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
				16843560, 16843770, 16843840, 2130903288, 2130903419, 2130903649, 2130903651, 2130903941, 2130903943,
				2130903975, 2130903976, 2130903977, 2130903978 };
		styleableArr12_2 = new int[] { 2130903288, 2130903319, 2130903419, 2130903488, 2130903651, 2130903691,
				2130903693, 2130903694, 2130903695, 2130903696, 2130903782, 2130903941 };
		styleableArr20_3 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
				16843560, 16843770, 16843840, 2130903288, 2130903419, 2130903649, 2130903651, 2130903941, 2130903943,
				2130903974, 2130903975, 2130903976, 2130903977 };
		styleableArr10_2 = new int[] { 2130903419, 2130903651, 2130903652, 2130903653, 2130903666, 2130903668,
				2130903669, 2130903945, 2130903946, 2130903947 };
		// Its nine smaller values run from 16842948 to 16843702, so 2130903117 lands at slot 9.
		styleableArr67_1 = new int[] { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
				16843701, 16843702, 2130903117, 2130903118, 2130903119, 2130903170, 2130903248, 2130903504,
				2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512,
				2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520,
				2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528,
				2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903536, 2130903537,
				2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545,
				2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554,
				2130903615, 2130903619, 2130903623, 2130903627 };
		styleableArr9_4 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130903312, 2130903314,
				2130903620, 2130903773 };
		styleableArr4_7 = new int[] { 16842931, 16842996, 16842997, 16843137 };
		styleableArr2_11 = new int[] { 2130903453, 2130903457 };
		styleableArr2_12 = new int[] { 16843436, 16843437 };
		styleableArr4_8 = new int[] { 2130903104, 2130903105, 2130903106, 2130903107 };
		styleableArr5_1 = new int[] { 2130903583, 2130903584, 2130903585, 2130903586, 2130903587 };
		styleableArr1_6 = new int[] { 16843296 };
		styleableArr21_2 = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903111,
				2130903112, 2130903274, 2130903336, 2130903443, 2130903445, 2130903446, 2130903447, 2130903449,
				2130903450, 2130903735, 2130903765, 2130903768, 2130903809, 2130903810 };
		styleableArr3_5 = new int[] { 2130903172, 2130903763, 2130903781 };
		styleableArr10_3 = new int[] { 16843277, 2130903298, 2130903299, 2130903300, 2130903301, 2130903663,
				2130903723, 2130903989, 2130903990, 2130903991 };
		styleableArr10_4 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130903465, 2130903474, 2130903475,
				2130903482, 2130903483, 2130903487 };
		styleableArr12_3 = new int[] { 16843237, 2130903165, 2130903174, 2130903176, 2130903177, 2130903178,
				2130903735, 2130903765, 2130903768, 2130903803, 2130903809, 2130903810 };
		// The same two values as styleableArr2_14, in the same order, but in a separate array
		// object. Slot 1 of each is 2130903966, the sole entry of styleableArr1_13.
		styleableArr2_13 = new int[] { 2130903160, 2130903966 };
		styleableArr2_14 = new int[] { 2130903160, 2130903966 };
		styleableArr2_15 = new int[] { 2130903765, 2130903768 };
		// This array differs from styleableArr3_7 only at slot 0; slots 1 and 2 give 16844159 and
		// 2130903563 in both.
		styleableArr3_6 = new int[] { 16843958, 16844159, 2130903563 };
		styleableArr3_7 = new int[] { 16842804, 16844159, 2130903563 };
		styleableArr2_16 = new int[] { 2130903206, 2130903489 };
		styleableArr3_8 = new int[] { 2130903658, 2130903814, 2130903909 };
		styleableArr6_4 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
		// Five values shared with styleableArr6_4 sit at slots 1, 2, 4, 5 and 6 here but at slots
		// 0 to 4 there. Slot 5 of styleableArr6_4, 16843232, does not occur here at all.
		styleableArr23_1 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
				16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903073,
				2130903084, 2130903251, 2130903449, 2130903450, 2130903665, 2130903771, 2130903927 };
		styleableArr9_5 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
				2130903712, 2130903811 };
		styleableArr6_5 = new int[] { 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633 };
		styleableArr6_6 = new int[] { 2130903086, 2130903319, 2130903648, 2130903650, 2130903691, 2130903941 };
		styleableArr2_17 = new int[] { 2130903667, 2130903670 };
		styleableArr6_7 = new int[] { 2130903089, 2130903287, 2130903496, 2130903634, 2130903649, 2130903775 };
		styleableArr2_18 = new int[] { 2130903302, 2130903497 };
		styleableArr3_9 = new int[] { 2130903855, 2130903856, 2130903857 };
		styleableArr11_2 = new int[] { 2130903111, 2130903336, 2130903464, 2130903469, 2130903470, 2130903473,
				2130903485, 2130903486, 2130903487, 2130903493, 2130903621 };
		styleableArr2_19 = new int[] { 2130903425, 2130903622 };
		// 2130903336 is slot 3 here and slot 1 in styleableArr11_2, and 2130903425 is slot 4 here
		// and slot 0 in styleableArr2_19.
		styleableArr23_2 = new int[] { 16842964, 16842973, 16843039, 2130903336, 2130903425, 2130903464, 2130903466,
				2130903468, 2130903469, 2130903470, 2130903471, 2130903474, 2130903475, 2130903476, 2130903477,
				2130903478, 2130903479, 2130903480, 2130903484, 2130903487, 2130903621, 2130903765, 2130903768 };
		styleableArr2_20 = new int[] { 2130903203, 2130903854 };
		styleableArr12_4 = new int[] { 2130903316, 2130903317, 2130903318, 2130903562, 2130903611, 2130903618,
				2130903654, 2130903662, 2130903671, 2130903928, 2130903929, 2130903930 };
		styleableArr3_10 = new int[] { 16843126, 16843465, 2130903672 };
		styleableArr1_7 = new int[] { 2130903800 };
		styleableArr5_2 = new int[] { 16842972, 16843551, 2130903535, 2130903649, 2130903971 };
		styleableArr1_8 = new int[] { 2130903606 };
		styleableArr2_21 = new int[] { 2130903625, 2130903967 };
		styleableArr2_22 = new int[] { 2130903675, 2130903681 };
		styleableArr12_5 = new int[] { 16842948, 16842987, 16842993, 2130903379, 2130903380, 2130903381, 2130903382,
				2130903383, 2130903498, 2130903734, 2130903787, 2130903793 };
		styleableArr1_9 = new int[] { 2130903461 };
		styleableArr1_10 = new int[] { 2130903127 };
		// Slot 2 holds 16843296, the only entry of styleableArr1_6.
		styleableArr17_2 = new int[] { 16842970, 16843039, 16843296, 16843364, 2130903208, 2130903244, 2130903303,
				2130903422, 2130903451, 2130903495, 2130903720, 2130903721, 2130903757, 2130903758, 2130903812,
				2130903821, 2130903972 };
		styleableArr10_5 = new int[] { 2130903269, 2130903270, 2130903271, 2130903272, 2130903273, 2130903275,
				2130903276, 2130903277, 2130903278, 2130903279 };
		// 2130903261 is slot 3 here but slot 10 in styleableArr13_1, which places four other
		// values ahead of this shared run.
		styleableArr11_3 = new int[] { 2130903258, 2130903259, 2130903260, 2130903261, 2130903262, 2130903263,
				2130903264, 2130903765, 2130903768, 2130903809, 2130903810 };
		styleableArr22_1 = new int[] { 16842766, 16842788, 16843078, 16843486, 16843487, 2130903423, 2130903424,
				2130903491, 2130903492, 2130903891, 2130903892, 2130903893, 2130903894, 2130903895, 2130903899,
				2130903900, 2130903901, 2130903905, 2130903932, 2130903933, 2130903934, 2130903936 };
		styleableArr3_11 = new int[] { 2130903784, 2130903785, 2130903786 };
		styleableArr8_4 = new int[] { 16843039, 2130903072, 2130903087, 2130903108, 2130903111, 2130903112,
				2130903336, 2130903612 };
		// 2130903707 is the last entry, at slot 4. It is slot 22 in styleableArr29_1 and slot 17
		// in styleableArr30_1.
		styleableArr5_3 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130903707 };
		styleableArr2_23 = new int[] { 16842960, 2130903249 };
		styleableArr6_8 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
		styleableArr1_11 = new int[] { 16843161 };
		styleableArr1_12 = new int[] { 2130903304 };
		styleableArr14_1 = new int[] { 16843044, 16843045, 16843074, 2130903776, 2130903791, 2130903823,
				2130903824, 2130903826, 2130903896, 2130903897, 2130903898, 2130903931, 2130903938, 2130903939 };
		styleableArr1_13 = new int[] { 2130903966 };
		styleableArr3_12 = new int[] { 16842754, 16842994, 16843087 };
		// For i from 0 to 22, slot i holds 2130903827 + i. Slot 23 then jumps to 2130903851, so an
		// index cannot be found from a value by subtraction alone.
		styleableArr26_1 = new int[] { 2130903827, 2130903828, 2130903829, 2130903830, 2130903831, 2130903832,
				2130903833, 2130903834, 2130903835, 2130903836, 2130903837, 2130903838, 2130903839, 2130903840,
				2130903841, 2130903842, 2130903843, 2130903844, 2130903845, 2130903846, 2130903847, 2130903848,
				2130903849, 2130903851, 2130903852, 2130903853 };
		styleableArr16_1 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
				16843106, 16843107, 16843108, 16843692, 16844165, 2130903406, 2130903415, 2130903858, 2130903886 };
		styleableArr1_14 = new int[] { 2130903884 };
		// Sixty-five entries put the last slot at 64, which matches attrIndex64_1. Slots 55 and 56
		// hold 2130903765 and 2130903768.
		styleableArr65_1 = new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 2130903137, 2130903138,
				2130903139, 2130903140, 2130903141, 2130903142, 2130903143, 2130903144, 2130903145, 2130903146,
				2130903147, 2130903280, 2130903281, 2130903282, 2130903283, 2130903284, 2130903285, 2130903340,
				2130903341, 2130903342, 2130903343, 2130903344, 2130903345, 2130903349, 2130903350, 2130903351,
				2130903352, 2130903353, 2130903354, 2130903355, 2130903358, 2130903427, 2130903428, 2130903429,
				2130903430, 2130903435, 2130903436, 2130903437, 2130903438, 2130903686, 2130903687, 2130903688,
				2130903689, 2130903690, 2130903701, 2130903702, 2130903703, 2130903709, 2130903710, 2130903711,
				2130903765, 2130903768, 2130903795, 2130903796, 2130903797, 2130903798, 2130903799, 2130903818,
				2130903819, 2130903820 };
		styleableArr3_13 = new int[] { 16842804, 2130903346, 2130903347 };
		// The six values 2130903252 to 2130903257 occupy slots 5 to 10 here and slots 3 to 8 in
		// styleableArr29_1, an offset of two across that run.
		styleableArr30_1 = new int[] { 16842927, 16843072, 2130903155, 2130903216, 2130903217, 2130903252,
				2130903253, 2130903254, 2130903255, 2130903256, 2130903257, 2130903581, 2130903582, 2130903613,
				2130903621, 2130903656, 2130903657, 2130903707, 2130903813, 2130903815, 2130903816, 2130903908,
				2130903912, 2130903913, 2130903914, 2130903915, 2130903916, 2130903917, 2130903918, 2130903919 };
		styleableArr7_6 = new int[] { 16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903111 };
		styleableArr11_4 = new int[] { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
				16843559, 16843560, 16843770, 16843840 };
		styleableArr11_5 = new int[] { 16842960, 2130903100, 2130903246, 2130903247, 2130903332, 2130903497,
				2130903646, 2130903691, 2130903794, 2130903940, 2130903942 };
		styleableArr5_4 = new int[] { 2130903249, 2130903728, 2130903729, 2130903730, 2130903731 };
		styleableArr5_5 = new int[] { 16842752, 16842970, 2130903677, 2130903680, 2130903888 };
		styleableArr3_14 = new int[] { 16842964, 2130903111, 2130903112 };
		// 16842948 is slot 0 here and in styleableArr67_1, styleableArr90_1, styleableArr109_1,
		// styleableArr111_1 and styleableArr12_5, but it is slot 1 of styleableArr9_4.
		styleableArr1_15 = new int[] { 16842948 };
		// This is the last assignment in the initializer. 16842960 opens this array,
		// styleableArr2_2 and styleableArr2_23, while 2130903249, slot 1 of styleableArr2_23, is
		// slot 0 of styleableArr5_4.
		styleableArr3_15 = new int[] { 16842960, 16842994, 16842995 };
	}
}
