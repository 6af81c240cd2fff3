/*
 * Resolves the app's data binding lookups. getDataBinder turns a layout resource id into the
 * matching binding class, built over an inflated view. getLayoutId turns a root view tag into that
 * layout id, and convertBrIdToString turns a BR variable id back into its name. Unknown input
 * gives null or 0 rather than an exception, so the caller decides what to do. A layout listed in
 * getLayoutId but not in getDataBinder would resolve its tag and still get a null binding, so the
 * two switches list the same eighteen layouts.
 */
package android.databinding;

import com.valtator.woodmagazine.R;
import com.valtator.woodmagazine.binding.*;

/**
 * Maps each layout of the app to its binding class. DataBindingUtil creates one instance.
 */
public class DataBinderMapper {
    /**
     * Lowest Android API level the bindings are built for.
     */
    public final static int TARGET_MIN_SDK = 21;
    public DataBinderMapper() {
    }
    /**
     * Each case pairs a layout with the binding whose constructor maps that layout's views.
     * Binding class names do not always follow the layout name: fragment_sale gives
     * SaleFragmentBinding and sale_item_lay gives ItemWoodBinding, so look up the case rather than
     * deriving the name.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch(layoutId) {
                case R.layout.activity_main:
                    return new ActivityMainBinding(bindingComponent, view);
                case R.layout.activity_login:
                    return new ActivityLoginBinding(bindingComponent, view);
                case R.layout.dev_item_lay:
                    return new DevItemLayBinding(bindingComponent, view);
                case R.layout.dialog_edit_wood:
                    return new DialogEditWoodBinding(bindingComponent, view);
                case R.layout.doc_item_lay:
                    return new DocItemLayBinding(bindingComponent, view);
                case R.layout.fragment_archives:
                    return new FragmentArchivesBinding(bindingComponent, view);
                case R.layout.fragment_document_summary:
                    return new DocumentSummaryBinding(bindingComponent, view);
                case R.layout.fragment_magazine:
                    return new MagazineBinding(bindingComponent, view);
                case R.layout.fragment_quality:
                    return new QualityBinding(bindingComponent, view);
                case R.layout.fragment_register:
                    return new RegisterFragmentBinding(bindingComponent, view);
                case R.layout.fragment_sale:
                    return new SaleFragmentBinding(bindingComponent, view);
                case R.layout.fragment_species:
                    return new SpeciesFragmentBinding(bindingComponent, view);
                case R.layout.fragment_stock_taking:
                    return new FragmentStockTakingBinding(bindingComponent, view);
                case R.layout.sale_item_lay:
                    return new ItemWoodBinding(bindingComponent, view);
                case R.layout.settings_item_lay:
                    return new ItemSettingBinding(bindingComponent, view);
                case R.layout.wait_layout:
                    return new VisibilityBinding(bindingComponent, view);
                case R.layout.wood_item_lay:
                    return new WoodItemBinding(bindingComponent, view);
                case R.layout.wood_simple_item_lay:
                    return new WoodDetailBinding(bindingComponent, view);
        }
        // Reached for any id not listed above, including the 0 that getLayoutId returns for an
        // unknown tag.
        return null;
    }
    /**
     * Returns null for every input, so inflation that yields several root views gets no binding.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        // No layout has a <merge> root, so no binding spans several views.
        return null;
    }
    /**
     * Matches the whole tag exactly. For example, "layout/fragment_sale_0" gives
     * R.layout.fragment_sale, while "layout/fragment_sale" or any other string falls through to 0.
     */
    public int getLayoutId(String tag) {
        // A view without a tag is not a binding root, and 0 is never a valid resource id, so
        // callers can test for it.
        if (tag == null) {
            return 0;
        }
        switch(tag) {
            case "layout/activity_main_0": return R.layout.activity_main;
            case "layout/activity_login_0": return R.layout.activity_login;
            case "layout/dev_item_lay_0": return R.layout.dev_item_lay;
            case "layout/dialog_edit_wood_0": return R.layout.dialog_edit_wood;
            case "layout/doc_item_lay_0": return R.layout.doc_item_lay;
            case "layout/fragment_archives_0": return R.layout.fragment_archives;
            case "layout/fragment_document_summary_0": return R.layout.fragment_document_summary;
            case "layout/fragment_magazine_0": return R.layout.fragment_magazine;
            case "layout/fragment_quality_0": return R.layout.fragment_quality;
            case "layout/fragment_register_0": return R.layout.fragment_register;
            case "layout/fragment_sale_0": return R.layout.fragment_sale;
            case "layout/fragment_species_0": return R.layout.fragment_species;
            case "layout/fragment_stock_taking_0": return R.layout.fragment_stock_taking;
            case "layout/sale_item_lay_0": return R.layout.sale_item_lay;
            case "layout/settings_item_lay_0": return R.layout.settings_item_lay;
            case "layout/wait_layout_0": return R.layout.wait_layout;
            case "layout/wood_item_lay_0": return R.layout.wood_item_lay;
            case "layout/wood_simple_item_lay_0": return R.layout.wood_simple_item_lay;
        }
        return 0;
    }
    public String convertBrIdToString(int id) {
        // Guards both ends, so a negative or too large id returns null instead of throwing. For
        // example, 9 is past the nine-entry array, while 4 passes the check and still yields the
        // null in its slot.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    /**
     * Nested holder class, so the name array is built only when convertBrIdToString first touches
     * it.
     */
    private static class InnerBrLookup {
        // Index is the BR id; viewModel and vm share 5, and 4 is unused.
        static String[] sKeys = new String[]{
            "_all"
            ,"listener"
            ,"item"
            ,"visible"
            ,null
            ,"viewModel"
            ,"wood"
            ,"headerModel"
            ,"model"};
    }
}
