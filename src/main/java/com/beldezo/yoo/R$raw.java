package com.beldezo.yoo;

/**
 * These IDs point to files under res/raw and are opened with Resources.openRawResource. They run
 * in order from 2131099648 upward, sorted by name.
 */
public final class R$raw {
    public static final int aimei = 2131099648;
    public static final int danhuang = 2131099649;
    public static final int danlan = 2131099650;
    public static final int fugu = 2131099651;
    public static final int gaoleng = 2131099652;
    public static final int huaijiu = 2131099653;
    public static final int jiaopian = 2131099654;
    public static final int keai = 2131099655;
    public static final int lomo = 2131099656;
    public static final int morenjiaqiang = 2131099657;
    public static final int nuanxin = 2131099658;
    public static final int qingxin = 2131099659;
    public static final int rixi = 2131099660;
    /**
     * tone_cuver_sample stands apart from the other names in this list, and its spelling must
     * match the raw file name exactly.
     */
    public static final int tone_cuver_sample = 2131099661;
    public static final int wennuan = 2131099662;

    public R$raw() {
    }
}
