/*
 * Binds fifteen views of the user center layout onto the same-named fields of a
 * UserCenterActivity, and clears them again. bind looks up each id in the source through the
 * ButterKnife finder and casts the view to the field's declared type. unbind sets the same fifteen
 * fields back to null, so the activity stops holding its views.
 */
package com.velnofen.youyi.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;

/**
 * The bound fields have no access modifier, so this class must stay in the activity's package to
 * write them directly. The type parameter also lets a subclass of UserCenterActivity use this
 * binder.
 */
public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // One scratch variable is reused for every lookup. Each findRequiredView is followed at
        // once by its castView, so keep every pair together when reordering.
        View view;
        // findRequiredView fails when the id is missing from the source, and the quoted text names
        // the field in that failure. A layout that drops any of these ids therefore makes bind
        // fail.
        view = finder.findRequiredView(source, R.id.sex_edit, "field 'sex_edit'");
        // castView converts the found view to the field's declared type. If a field's type changes
        // in the activity, for example from EditText to TextView, the layout view must still match
        // it.
        target.sex_edit = finder.castView(view, R.id.sex_edit, "field 'sex_edit'");

        view = finder.findRequiredView(source, R.id.job_edit, "field 'job_edit'");
        target.job_edit = finder.castView(view, R.id.job_edit, "field 'job_edit'");

        view = finder.findRequiredView(source, R.id.have_permissions, "field 'have_permissions'");
        target.have_permissions = finder.castView(view, R.id.have_permissions, "field 'have_permissions'");

        view = finder.findRequiredView(source, R.id.birthday_edit, "field 'birthday_edit'");
        target.birthday_edit = finder.castView(view, R.id.birthday_edit, "field 'birthday_edit'");

        view = finder.findRequiredView(source, R.id.hospital_edit, "field 'hospital_edit'");
        target.hospital_edit = finder.castView(view, R.id.hospital_edit, "field 'hospital_edit'");

        view = finder.findRequiredView(source, R.id.subtitles_edit, "field 'subtitles_edit'");
        target.subtitles_edit = finder.castView(view, R.id.subtitles_edit, "field 'subtitles_edit'");

        view = finder.findRequiredView(source, R.id.name_edit, "field 'name_edit'");
        target.name_edit = finder.castView(view, R.id.name_edit, "field 'name_edit'");

        view = finder.findRequiredView(source, R.id.specialty_edit, "field 'specialty_edit'");
        target.specialty_edit = finder.castView(view, R.id.specialty_edit, "field 'specialty_edit'");
        view = finder.findRequiredView(source, R.id.icon_up_down, "field 'icon_up_down'");
        target.icon_up_down = finder.castView(view, R.id.icon_up_down, "field 'icon_up_down'");

        view = finder.findRequiredView(source, R.id.user_img_big, "field 'user_img_big'");
        target.user_img_big = finder.castView(view, R.id.user_img_big, "field 'user_img_big'");

        view = finder.findRequiredView(source, R.id.weixinhao_edit, "field 'weixinhao_edit'");
        target.weixinhao_edit = finder.castView(view, R.id.weixinhao_edit, "field 'weixinhao_edit'");
        view = finder.findRequiredView(source, R.id.rights_text, "field 'rights_text'");
        target.rights_text = finder.castView(view, R.id.rights_text, "field 'rights_text'");

        view = finder.findRequiredView(source, R.id.user_type, "field 'user_type'");
        target.user_type = finder.castView(view, R.id.user_type, "field 'user_type'");

        view = finder.findRequiredView(source, R.id.myself_edit, "field 'myself_edit'");
        target.myself_edit = finder.castView(view, R.id.myself_edit, "field 'myself_edit'");

        view = finder.findRequiredView(source, R.id.no_have_permissions, "field 'no_have_permissions'");
        target.no_have_permissions = finder.castView(view, R.id.no_have_permissions, "field 'no_have_permissions'");
    }

    /**
     * Must null exactly the fields that bind assigns. A field added to bind but left out here
     * stays referenced after unbind.
     */
    @Override
    public void unbind(T target) {
        target.sex_edit = null;
        target.job_edit = null;
        target.have_permissions = null;
        target.birthday_edit = null;
        target.hospital_edit = null;
        target.subtitles_edit = null;
        target.name_edit = null;
        target.specialty_edit = null;
        target.icon_up_down = null;
        target.user_img_big = null;
        target.weixinhao_edit = null;
        target.rights_text = null;
        target.user_type = null;
        target.myself_edit = null;
        target.no_have_permissions = null;
    }
}
