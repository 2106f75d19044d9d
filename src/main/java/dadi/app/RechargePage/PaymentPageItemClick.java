/*
 * Opens the recharge form that matches a tapped PaymentPage item, but only for an activated user;
 * otherwise it shows the login tip. The form is chosen from the type strings of the item's songs
 * in AppConfig.noticeItems. The position is kept in AppConfig.albumIndex for the opened page.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.ChargeGroup;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

final class PaymentPageItemClick implements AdapterView.OnItemClickListener {
	final PaymentPage page;

	PaymentPageItemClick(PaymentPage page) {
		this.page = page;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (AppSettings.getInstance().isActivated()) {
			AppConfig.albumIndex = position;
			// Items with an empty artist are keyed by their first song's type: "1", "3" or "4".
			// Any other type opens nothing.
			if (AppConfig.noticeItems.get(position).artist.equals("")) {

				String TC = AppConfig.noticeItems
						.get(position).songs.get(0).type;
				if (TC.equals("1")) {

					Intent intent = new Intent(page,
							Rechargetype1page.class);
					page.startActivity(intent);

				} else if (TC.equals("3")) {

					Intent intent = new Intent(page,
							Rechargetype3page.class);
					page.startActivity(intent);
				} else if (TC.equals("4")) {
					// The shared vehicle fields are emptied so the type-4 form starts blank.
					AppConfig.engineNumber = "";
					AppConfig.plateNumber = "";
					AppConfig.vinCode = "";
					AppConfig.plateColor = "";
					Intent intent = new Intent(page,
							Rechargetype4page.class);
					page.startActivity(intent);
				}

			} else {
				// Other items are handled only when they have exactly two songs. Types 1 and 1
				// open Rechargetype11page. Types 2 and 1 open Rechargetype21page after the saved
				// phone and amount are cleared. Any other pair does nothing.
				if (AppConfig.noticeItems.get(position).songs.size() == 2) {
					String TC0 = AppConfig.noticeItems
							.get(position).songs.get(0).type;
					String TC1 = AppConfig.noticeItems
							.get(position).songs.get(1).type;
					if (TC0.equals("1") && TC1.equals("1")) {
						Intent intent = new Intent(page,
								Rechargetype11page.class);
						page.startActivity(intent);
					} else if (TC0.equals("2") && TC1.equals("1")) {
						AppConfig.savedPhone = "";
						AppConfig.savedAmount = "";
						Intent intent = new Intent(page,
								Rechargetype21page.class);
						page.startActivity(intent);
					}
				}

			}
		} else {
			page.showLoginTip();
		}

	}
}
