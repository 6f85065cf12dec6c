/*
 * Binds the details screen's layout views to the fields of a ShangChaoDetailsActivity and removes
 * those bindings again. bind looks up each view by id under source through the ButterKnife Finder,
 * casts it to the field's type where needed, and stores it on the target. It also routes clicks on
 * btnSubmit, ivScan and tvChoiceBarCodeValue to target.onClick. unbind sets every field that bind
 * filled back to null. The activity calls bind through ButterKnife.bind(this) right after
 * setContentView, because every lookup needs the inflated layout.
 */
package com.prilalor.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalor.newbusiness.R;

/**
 * The type bound accepts the activity or any subclass of it. The fields it writes must therefore
 * stay non-private and keep their names and types in step with the ids used below.
 */
public class ShangChaoDetailsActivity$$ViewBinder<T extends ShangChaoDetailsActivity> implements ViewBinder<T> {
  /**
   * source is what Finder searches, here the activity itself. The single local view is reused for
   * every lookup, so each setOnClickListener below acts on whichever view was found just before
   * it.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception rather than returning null when the id is absent
    // from the layout. The quoted text names the field in that exception's message, so a missing
    // id stops binding at this line instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_four, "field 'titleFour'");
    // castView converts the found View to the field's declared type. The same id and description
    // are passed again so that a wrong view type also reports which field failed.
    target.titleFour = finder.castView(view, R.id.title_four, "field 'titleFour'");
    view = finder.findRequiredView(source, R.id.ivShaoChaoIco, "field 'ivShaoChaoIco'");
    target.ivShaoChaoIco = finder.castView(view, R.id.ivShaoChaoIco, "field 'ivShaoChaoIco'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvNameValue, "field 'tvNameValue'");
    target.tvNameValue = finder.castView(view, R.id.tvNameValue, "field 'tvNameValue'");
    view = finder.findRequiredView(source, R.id.tvClass, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tvClass, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.tvClassValue, "field 'tvClassValue'");
    target.tvClassValue = finder.castView(view, R.id.tvClassValue, "field 'tvClassValue'");
    view = finder.findRequiredView(source, R.id.tvSpec, "field 'tvSpec'");
    target.tvSpec = finder.castView(view, R.id.tvSpec, "field 'tvSpec'");
    view = finder.findRequiredView(source, R.id.tvSpecValue, "field 'tvSpecValue'");
    target.tvSpecValue = finder.castView(view, R.id.tvSpecValue, "field 'tvSpecValue'");
    view = finder.findRequiredView(source, R.id.tvBid, "field 'tvBid'");
    target.tvBid = finder.castView(view, R.id.tvBid, "field 'tvBid'");
    view = finder.findRequiredView(source, R.id.tvBidf, "field 'tvBidf'");
    target.tvBidf = finder.castView(view, R.id.tvBidf, "field 'tvBidf'");
    view = finder.findRequiredView(source, R.id.etBidValue, "field 'etBidValue'");
    target.etBidValue = finder.castView(view, R.id.etBidValue, "field 'etBidValue'");
    view = finder.findRequiredView(source, R.id.tvBidValue, "field 'tvBidValue'");
    target.tvBidValue = finder.castView(view, R.id.tvBidValue, "field 'tvBidValue'");
    view = finder.findRequiredView(source, R.id.rlBid, "field 'rlBid'");
    target.rlBid = finder.castView(view, R.id.rlBid, "field 'rlBid'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvPricef, "field 'tvPricef'");
    target.tvPricef = finder.castView(view, R.id.tvPricef, "field 'tvPricef'");
    view = finder.findRequiredView(source, R.id.etPriceValue, "field 'etPriceValue'");
    target.etPriceValue = finder.castView(view, R.id.etPriceValue, "field 'etPriceValue'");
    view = finder.findRequiredView(source, R.id.tvPriceValue, "field 'tvPriceValue'");
    target.tvPriceValue = finder.castView(view, R.id.tvPriceValue, "field 'tvPriceValue'");
    view = finder.findRequiredView(source, R.id.rlPrice, "field 'rlPrice'");
    target.rlPrice = finder.castView(view, R.id.rlPrice, "field 'rlPrice'");
    view = finder.findRequiredView(source, R.id.tvStock, "field 'tvStock'");
    target.tvStock = finder.castView(view, R.id.tvStock, "field 'tvStock'");
    view = finder.findRequiredView(source, R.id.etStockValue, "field 'etStockValue'");
    target.etStockValue = finder.castView(view, R.id.etStockValue, "field 'etStockValue'");
    view = finder.findRequiredView(source, R.id.tvStockValue, "field 'tvStockValue'");
    target.tvStockValue = finder.castView(view, R.id.tvStockValue, "field 'tvStockValue'");
    view = finder.findRequiredView(source, R.id.rlStock, "field 'rlStock'");
    target.rlStock = finder.castView(view, R.id.rlStock, "field 'rlStock'");
    view = finder.findRequiredView(source, R.id.tvAddStock, "field 'tvAddStock'");
    target.tvAddStock = finder.castView(view, R.id.tvAddStock, "field 'tvAddStock'");
    view = finder.findRequiredView(source, R.id.etAddStockValue, "field 'etAddStockValue'");
    target.etAddStockValue = finder.castView(view, R.id.etAddStockValue, "field 'etAddStockValue'");
    view = finder.findRequiredView(source, R.id.rlAddStock, "field 'rlAddStock'");
    target.rlAddStock = finder.castView(view, R.id.rlAddStock, "field 'rlAddStock'");
    // The description mentions both the field and the method because this view also gets a click
    // listener. The cast follows the lookup, and the listener must follow the cast while view
    // still refers to btnSubmit.
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled. All three listeners here share that guard, so a quick double tap on
    // submit or scan reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // vLine10 is a plain View field, so no cast is needed and the found view is assigned as it is.
    // vLine6 and vLine4 below work the same way.
    view = finder.findRequiredView(source, R.id.vLine10, "field 'vLine10'");
    target.vLine10 = view;
    view = finder.findRequiredView(source, R.id.tvShaoChaoIcoHint, "field 'tvShaoChaoIcoHint'");
    target.tvShaoChaoIcoHint = finder.castView(view, R.id.tvShaoChaoIcoHint, "field 'tvShaoChaoIcoHint'");
    view = finder.findRequiredView(source, R.id.tipInfoLinearLayout, "field 'tipInfoLinearLayout'");
    target.tipInfoLinearLayout = finder.castView(view, R.id.tipInfoLinearLayout, "field 'tipInfoLinearLayout'");
    view = finder.findRequiredView(source, R.id.llLoading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.llLoading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tvState, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tvStateValue, "field 'tvStateValue'");
    target.tvStateValue = finder.castView(view, R.id.tvStateValue, "field 'tvStateValue'");
    view = finder.findRequiredView(source, R.id.tvBarCode, "field 'tvBarCode'");
    target.tvBarCode = finder.castView(view, R.id.tvBarCode, "field 'tvBarCode'");
    // Clicks on ivScan go to the same target.onClick as submit. The activity tells the three
    // sources apart by view id.
    view = finder.findRequiredView(source, R.id.ivScan, "field 'ivScan' and method 'onClick'");
    target.ivScan = finder.castView(view, R.id.ivScan, "field 'ivScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etBarCodeValue, "field 'etBarCodeValue'");
    target.etBarCodeValue = finder.castView(view, R.id.etBarCodeValue, "field 'etBarCodeValue'");
    view = finder.findRequiredView(source, R.id.tvBarCodeValue, "field 'tvBarCodeValue'");
    target.tvBarCodeValue = finder.castView(view, R.id.tvBarCodeValue, "field 'tvBarCodeValue'");
    view = finder.findRequiredView(source, R.id.rlBarCode, "field 'rlBarCode'");
    target.rlBarCode = finder.castView(view, R.id.rlBarCode, "field 'rlBarCode'");
    view = finder.findRequiredView(source, R.id.tvBarCodeTip, "field 'tvBarCodeTip'");
    target.tvBarCodeTip = finder.castView(view, R.id.tvBarCodeTip, "field 'tvBarCodeTip'");
    view = finder.findRequiredView(source, R.id.lyBarCode, "field 'lyBarCode'");
    target.lyBarCode = finder.castView(view, R.id.lyBarCode, "field 'lyBarCode'");
    view = finder.findRequiredView(source, R.id.vLine6, "field 'vLine6'");
    target.vLine6 = view;
    view = finder.findRequiredView(source, R.id.vLine4, "field 'vLine4'");
    target.vLine4 = view;
    // The barcode text itself is clickable and opens the picker in onClick. The arrow
    // ivChoiceBarCode next to it is bound only as a field and gets no listener.
    view = finder.findRequiredView(source, R.id.tvChoiceBarCodeValue, "field 'tvChoiceBarCodeValue' and method 'onClick'");
    target.tvChoiceBarCodeValue = finder.castView(view, R.id.tvChoiceBarCodeValue, "field 'tvChoiceBarCodeValue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivChoiceBarCode, "field 'ivChoiceBarCode'");
    target.ivChoiceBarCode = finder.castView(view, R.id.ivChoiceBarCode, "field 'ivChoiceBarCode'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind remain on the views. After this
   * call, any activity code that touches a bound field gets null.
   */
  @Override public void unbind(T target) {
    target.titleFour = null;
    target.ivShaoChaoIco = null;
    target.tvName = null;
    target.tvNameValue = null;
    target.tvClass = null;
    target.tvClassValue = null;
    target.tvSpec = null;
    target.tvSpecValue = null;
    target.tvBid = null;
    target.tvBidf = null;
    target.etBidValue = null;
    target.tvBidValue = null;
    target.rlBid = null;
    target.tvPrice = null;
    target.tvPricef = null;
    target.etPriceValue = null;
    target.tvPriceValue = null;
    target.rlPrice = null;
    target.tvStock = null;
    target.etStockValue = null;
    target.tvStockValue = null;
    target.rlStock = null;
    target.tvAddStock = null;
    target.etAddStockValue = null;
    target.rlAddStock = null;
    target.btnSubmit = null;
    target.vLine10 = null;
    target.tvShaoChaoIcoHint = null;
    target.tipInfoLinearLayout = null;
    target.llLoading = null;
    target.tvState = null;
    target.tvStateValue = null;
    target.tvBarCode = null;
    target.ivScan = null;
    target.etBarCodeValue = null;
    target.tvBarCodeValue = null;
    target.rlBarCode = null;
    target.tvBarCodeTip = null;
    target.lyBarCode = null;
    target.vLine6 = null;
    target.vLine4 = null;
    target.tvChoiceBarCodeValue = null;
    target.ivChoiceBarCode = null;
  }
}
