/*
 * Connects zx_ImmunenRecordActivity's @BindView fields to the views in its layout and releases
 * them again. ButterKnife.bind(this) in initView finds this class by its name and runs the
 * constructor, and unbind undoes that work. Each field is looked up by resource id in a source
 * view and cast to its declared type. unbind sets the same fields back to null, so the activity no
 * longer holds those views. recyclerView is absent here because the activity looks it up itself.
 */
package com.mirolor.petstracebackto.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirolor.petstracebackto.R;

public class zx_ImmunenRecordActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set in the constructor and cleared on the first unbind, which is how
   * a second unbind is detected.
   */
  private zx_ImmunenRecordActivity target;

  public zx_ImmunenRecordActivity_ViewBinding(zx_ImmunenRecordActivity target) {
    // With no explicit source, the window's decor view is searched, which covers the whole content
    // layout the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  public zx_ImmunenRecordActivity_ViewBinding(zx_ImmunenRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found in the source view or the view is not
    // of the given class, and the quoted field name goes into that error message. The fields are
    // written directly, so they must stay non-private in the activity.
    target.immunenHostnameTv = Utils.findRequiredViewAsType(source, R.id.immunen_hostname_tv, "field 'immunenHostnameTv'", TextView.class);
    target.immunenHostphoneTv = Utils.findRequiredViewAsType(source, R.id.immunen_hostphone_tv, "field 'immunenHostphoneTv'", TextView.class);
    target.immunenHostaddressTv = Utils.findRequiredViewAsType(source, R.id.immunen_hostaddress_tv, "field 'immunenHostaddressTv'", TextView.class);
    target.immunenKindnameTv = Utils.findRequiredViewAsType(source, R.id.immunen_kindname_tv, "field 'immunenKindnameTv'", TextView.class);
    target.immunenKindphoneTv = Utils.findRequiredViewAsType(source, R.id.immunen_kindphone_tv, "field 'immunenKindphoneTv'", TextView.class);
    target.immunenKindaddressTv = Utils.findRequiredViewAsType(source, R.id.immunen_kindaddress_tv, "field 'immunenKindaddressTv'", TextView.class);
    target.immunenHeadIv = Utils.findRequiredViewAsType(source, R.id.immunen_head_iv, "field 'immunenHeadIv'", ImageView.class);
    target.immunenNameTv = Utils.findRequiredViewAsType(source, R.id.immunen_name_tv, "field 'immunenNameTv'", TextView.class);
    target.immunenSexIv = Utils.findRequiredViewAsType(source, R.id.immunen_sex_iv, "field 'immunenSexIv'", ImageView.class);
    target.immunenBirthdayTv = Utils.findRequiredViewAsType(source, R.id.immunen_birthday_tv, "field 'immunenBirthdayTv'", TextView.class);
    target.immunenSpeciesTv = Utils.findRequiredViewAsType(source, R.id.immunen_species_tv, "field 'immunenSpeciesTv'", TextView.class);
    target.immunenAgeTv = Utils.findRequiredViewAsType(source, R.id.immunen_age_tv, "field 'immunenAgeTv'", TextView.class);
    target.immunenBirthTv = Utils.findRequiredViewAsType(source, R.id.immunen_birth_tv, "field 'immunenBirthTv'", TextView.class);
    target.immunenColorTv = Utils.findRequiredViewAsType(source, R.id.immunen_color_tv, "field 'immunenColorTv'", TextView.class);
    target.immunenKindTv = Utils.findRequiredViewAsType(source, R.id.immunen_kind_tv, "field 'immunenKindTv'", TextView.class);
    target.immunenDrugTv = Utils.findRequiredViewAsType(source, R.id.immunen_drug_tv, "field 'immunenDrugTv'", TextView.class);
    target.immunenIsjueyuTv = Utils.findRequiredViewAsType(source, R.id.immunen_isjueyu_tv, "field 'immunenIsjueyuTv'", TextView.class);
    target.immunenAddressTv = Utils.findRequiredViewAsType(source, R.id.immunen_address_tv, "field 'immunenAddressTv'", TextView.class);
    target.recycler_null = Utils.findRequiredViewAsType(source, R.id.ll_recycler_null, "field 'recycler_null'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local and clears the field first, so a second call hits the null check
    // and throws instead of clearing the fields twice.
    zx_ImmunenRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these fields are nulled; any view the activity holds in other fields is left as it is.
    target.immunenHostnameTv = null;
    target.immunenHostphoneTv = null;
    target.immunenHostaddressTv = null;
    target.immunenKindnameTv = null;
    target.immunenKindphoneTv = null;
    target.immunenKindaddressTv = null;
    target.immunenHeadIv = null;
    target.immunenNameTv = null;
    target.immunenSexIv = null;
    target.immunenBirthdayTv = null;
    target.immunenSpeciesTv = null;
    target.immunenAgeTv = null;
    target.immunenBirthTv = null;
    target.immunenColorTv = null;
    target.immunenKindTv = null;
    target.immunenDrugTv = null;
    target.immunenIsjueyuTv = null;
    target.immunenAddressTv = null;
    target.recycler_null = null;
  }
}
