/*
 * A dialog fragment built only through newInstance. onCreateDialog reads the card back from the
 * arguments and builds an alert whose message names the card's title. Each of its two buttons
 * first reports the user's answer, and the positive one then starts the install.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;

/**
 * The install tip of an ad whose app was downloaded but not installed (the card under "ad_card"): install opens the
 * installer; both answers are reported as the popup's direction.
 */
public class AdInstallDialog extends DialogFragment {

    /**
     * The bundle must hold an AdvertisementCard as a Serializable under "ad_card", since
     * onCreateDialog reads card.title from it with no check.
     */
    public static AdInstallDialog newInstance(Bundle arguments) {
        AdInstallDialog dialog = new AdInstallDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The card is taken from the arguments each time the dialog is built, so it is there again
        // when the fragment is recreated.
        final AdvertisementCard card = (AdvertisementCard) getArguments().getSerializable("ad_card");
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.ad_install_tip, card.title))
                .setPositiveButton(R.string.ad_install, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The answer is reported before the installer is opened, so it is logged
                        // even when install catches a failure to start.
                        AdActionHelper.reportAppInstallPopup(card, "install");
                        // getApkPath gives "" when no downloaded file is found; the source 2 is
                        // passed on to the install-start report.
                        ApkInstallHelper.install(getActivity(), ApkInstallHelper.getApkPath(card), card, 2);
                    }
                })
                .setNegativeButton(R.string.ad_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AdActionHelper.reportAppInstallPopup(card, "cancel");
                    }
                })
                .create();
    }
}
