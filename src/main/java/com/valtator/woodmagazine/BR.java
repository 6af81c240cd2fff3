package com.valtator.woodmagazine;

/**
 * Variable ids of the bindings. Kept by hand: the bindings and the view models use these literal
 * values, so viewModel and vm share 5.
 */
public class BR {
    public static final int _all = 0;
    public static final int listener = 1;
    public static final int item = 2;
    public static final int visible = 3;
    public static final int viewModel = 5;
    public static final int vm = 5;
    public static final int wood = 6;
    public static final int headerModel = 7;
    public static final int model = 8;
}
