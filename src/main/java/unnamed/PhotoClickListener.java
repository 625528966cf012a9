/*
 * Lets the register screen choose the image source by handing two localized labels, album first
 * and camera second, to showUploadChoices.
 */
package unnamed;

import android.view.View;

import com.tallania.app.R;
import com.tallania.ui.Register;

public final class PhotoClickListener implements View.OnClickListener {
    private Register register;

    public PhotoClickListener(Register register) {
        this.register = register;
    }

    @Override
    public final void onClick(View view) {
        CharSequence[] items = {register.getString(R.string
                .img_from_album), register.getString(R.string
                .img_from_camera)};
        register
                .showUploadChoices(items);
    }
}
