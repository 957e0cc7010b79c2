/*
 * Holds int arrays of attribute resource ids, one array per styleable group, for reading styled
 * attributes. Within each array the ids run in ascending order. A value's position is the index
 * that a TypedArray from obtainStyledAttributes uses for it, so inserting, removing or reordering
 * an id shifts the index of every later entry in that array. The same id can appear in several
 * arrays at different positions.
 */
package app.styles;

/**
 * Attribute id arrays of the styleable resources.
 */
public final class StyleableIds {

    /**
     * Twenty-nine ids. The six consecutive ids 2130968837 to 2130968842 sit at indexes 3 to 8 here
     * but at indexes 5 to 10 in buttonAttrs.
     */
    public static final int[] itemAttrs = {
        2130968651, 2130968658, 2130968659, 2130968837, 2130968838, 2130968839, 2130968840,
        2130968841, 2130968842, 2130968881, 2130968900, 2130968901, 2130968925, 2130969014, 2130969021, 2130969029,
        2130969030, 2130969033, 2130969050, 2130969073, 2130969190, 2130969277, 2130969331, 2130969338, 2130969339,
        2130969454, 2130969458, 2130969564, 2130969576
    };

    /**
     * Single-entry arrays, such as this one and switchAttrs, put their only id at index 0.
     */
    public static final int[] checkboxAttrs = {
        16842931
    };

    public static final int[] switchAttrs = {
        16843071
    };

    /**
     * Five of these six ids also occur in itemAttrs; only 2130968787 is unique to this array.
     */
    public static final int[] chipAttrs = {
        2130968651, 2130968658, 2130968787, 2130969014, 2130969458, 2130969576
    };

    public static final int[] spinnerAttrs = {
        16842994, 2130968711, 2130968712, 2130969179, 2130969180, 2130969273, 2130969401,
        2130969413
    };

    public static final int[] ratingAttrs = {
        16843033, 2130969433, 2130969562, 2130969563
    };

    public static final int[] seekBarAttrs = {
        16843074, 2130969557, 2130969558, 2130969559
    };

    public static final int[] toolbarAttrs = {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    /**
     * Twenty-one ids. 2130968994, 2130969003, 2130969499 and 2130969533 are shared with
     * editTextAttrs, and the first id, 16842804, also opens toolbarAttrs.
     */
    public static final int[] cardAttrs = {
        16842804, 2130968644, 2130968645, 2130968646, 2130968647, 2130968648, 2130968909,
        2130968910, 2130968911, 2130968912, 2130968914, 2130968915, 2130968916, 2130968917, 2130968972, 2130968994,
        2130969003, 2130969096, 2130969172, 2130969499, 2130969533
    };

    /**
     * The largest array here; an insertion near its start renumbers well over a hundred later
     * indexes.
     */
    public static final int[] viewAttrs = {
        16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
        2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
        2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
        2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611,
        2130968615, 2130968618, 2130968619, 2130968620, 2130968621, 2130968642, 2130968686, 2130968704, 2130968705,
        2130968706, 2130968707, 2130968708, 2130968713, 2130968714, 2130968737, 2130968746, 2130968795, 2130968796,
        2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968808, 2130968809, 2130968815, 2130968852,
        2130968896, 2130968897, 2130968898, 2130968902, 2130968904, 2130968919, 2130968920, 2130968922, 2130968923,
        2130968924, 2130969029, 2130969044, 2130969175, 2130969176, 2130969177, 2130969178, 2130969181, 2130969182,
        2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969305, 2130969306,
        2130969307, 2130969330, 2130969332, 2130969346, 2130969349, 2130969350, 2130969351, 2130969381, 2130969382,
        2130969383, 2130969384, 2130969425, 2130969426, 2130969466, 2130969510, 2130969512, 2130969513, 2130969514,
        2130969516, 2130969517, 2130969518, 2130969519, 2130969527, 2130969528, 2130969578, 2130969579, 2130969580,
        2130969581, 2130969615, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969636,
        2130969637, 2130969638, 2130969639
    };

    public static final int[] badgeAttrs = {
        2130968622
    };

    public static final int[] menuAttrs = {
        16843015, 2130968709, 2130968715, 2130968716
    };

    public static final int[] dialogAttrs = {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130968901, 2130968903, 2130969229,
        2130969397
    };

    public static final int[] pagerAttrs = {
        16843436, 16843437
    };

    /**
     * Five of these six ids, all but 16843232, also appear in listAttrs.
     */
    public static final int[] tabAttrs = {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    /**
     * Twenty-three ids. 16842960 is at index 2 here but at index 1 in tabAttrs and index 0 in
     * linearAttrs.
     */
    public static final int[] listAttrs = {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
        16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968624,
        2130968836, 2130969039, 2130969040, 2130969284, 2130969395, 2130969583
    };

    public static final int[] progressAttrs = {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969336,
        2130969452
    };

    public static final int[] gridAttrs = {
        16843126, 16843465, 2130969292
    };

    public static final int[] drawerAttrs = {
        2130969294, 2130969300
    };

    /**
     * Seventeen ids; its first id, 16842970, is at index 1 in frameAttrs.
     */
    public static final int[] imageAttrs = {
        16842970, 16843039, 16843296, 16843364, 2130968780, 2130968828, 2130968890,
        2130969010, 2130969041, 2130969097, 2130969343, 2130969344, 2130969379, 2130969380, 2130969453, 2130969462,
        2130969621
    };

    /**
     * 16843126 also begins gridAttrs, and 2130969331 also appears in itemAttrs and buttonAttrs.
     */
    public static final int[] textAttrs = {
        16842930, 16843126, 16843131, 16843362, 2130969331
    };

    public static final int[] editTextAttrs = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
        16843107, 16843108, 16843692, 16844165, 2130968994, 2130969003, 2130969499, 2130969533
    };

    /**
     * Thirty ids, the most after viewAttrs; 16842927 is also the first entry of dialogAttrs.
     */
    public static final int[] buttonAttrs = {
        16842927, 16843072, 2130968710, 2130968788, 2130968789, 2130968837, 2130968838,
        2130968839, 2130968840, 2130968841, 2130968842, 2130969190, 2130969191, 2130969222, 2130969230, 2130969274,
        2130969275, 2130969331, 2130969454, 2130969456, 2130969457, 2130969564, 2130969568, 2130969569, 2130969570,
        2130969571, 2130969572, 2130969573, 2130969574, 2130969575
    };

    public static final int[] frameAttrs = {
        16842752, 16842970, 2130969296, 2130969299, 2130969543
    };

    public static final int[] scrollAttrs = {
        16842964, 2130968660, 2130968661
    };

    /**
     * 16842994, the second id here, is the first id of spinnerAttrs.
     */
    public static final int[] linearAttrs = {
        16842960, 16842994, 16842995
    };
}
