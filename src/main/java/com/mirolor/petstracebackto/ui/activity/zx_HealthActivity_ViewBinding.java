/*
 * Binds zx_HealthActivity's @BindView fields. The constructors look up each id in a source view
 * and assign it to its field, type-checked; unbind nulls them all again.
 */
package com.mirolor.petstracebackto.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirolor.petstracebackto.R;
import com.mirolor.petstracebackto.helper.view.MyLineChart;

public class zx_HealthActivity_ViewBinding implements Unbinder {
  private zx_HealthActivity target;

  /**
   * Uses the activity's decor view as the source, so the whole window hierarchy is searched.
   */
  public zx_HealthActivity_ViewBinding(zx_HealthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public zx_HealthActivity_ViewBinding(zx_HealthActivity target, View source) {
    this.target = target;

    // The quoted field name is what the exception reports if the id is missing or the view is of
    // another type.
    target.healthPetnameTv = Utils.findRequiredViewAsType(source, R.id.health_petname_tv, "field 'healthPetnameTv'", TextView.class);
    target.healthPhoneTv = Utils.findRequiredViewAsType(source, R.id.health_phone_tv, "field 'healthPhoneTv'", TextView.class);
    target.healthFamilyheadTv = Utils.findRequiredViewAsType(source, R.id.health_familyhead_tv, "field 'healthFamilyheadTv'", TextView.class);
    target.healthChipnumberTv = Utils.findRequiredViewAsType(source, R.id.health_chipnumber_tv, "field 'healthChipnumberTv'", TextView.class);
    target.healthHeatTv = Utils.findRequiredViewAsType(source, R.id.health_heat_tv, "field 'healthHeatTv'", TextView.class);
    target.healthHeadIv = Utils.findRequiredViewAsType(source, R.id.health_head_iv, "field 'healthHeadIv'", ImageView.class);
    target.pdf_line_chart = Utils.findRequiredViewAsType(source, R.id.pdf_line_chart, "field 'pdf_line_chart'", MyLineChart.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.lc_empty_layout, "field 'empty_layout'", LinearLayout.class);
    target.rv_title = Utils.findRequiredViewAsType(source, R.id.tv_rv_title, "field 'rv_title'", TextView.class);
    target.null_recycler = Utils.findRequiredViewAsType(source, R.id.ll_recycler_null, "field 'null_recycler'", LinearLayout.class);
  }

  /**
   * Clearing target first makes a second unbind throw instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    zx_HealthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.healthPetnameTv = null;
    target.healthPhoneTv = null;
    target.healthFamilyheadTv = null;
    target.healthChipnumberTv = null;
    target.healthHeatTv = null;
    target.healthHeadIv = null;
    target.pdf_line_chart = null;
    target.empty_layout = null;
    target.rv_title = null;
    target.null_recycler = null;
  }
}
