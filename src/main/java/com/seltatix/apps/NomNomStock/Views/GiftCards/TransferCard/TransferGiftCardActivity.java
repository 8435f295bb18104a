/*
 * Transfers one stored-value card, passed in as a wrapped "storeValueCard" extra, to a recipient
 * typed in or picked from device contacts. Transfer Now validates the recipient, runs the transfer
 * in a background task and opens the success screen, or the failure screen on a PunchhException.
 * Picking a contact goes through the system picker, loads that contact's emails grouped by type
 * label into emailsByLabel, and shows them in a bottom sheet whose choice calls
 * onRecipientSelected. contactName, contactId and emailsByLabel are shared state read when the
 * result screens are built.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.PhoneUtils;
import com.seltatix.NomNomUISDK.Utils.ViewStyler;
import com.seltatix.PunchhSDK.Utils.PunchhException;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;

import logging.log.Logger;
import org.parceler.Parcels;
import permissions.dispatcher.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransferGiftCardActivity extends ToolbarActivity implements RecipientSelectListener {

	/**
	 * Wraps the card with Parceler under "storeValueCard", the key getCard reads back.
	 */
	public static void launch(Activity activity, StoreValueCard storeValueCard) {
		Bundle extras = new Bundle();
		extras.putParcelable("storeValueCard", Parcels.wrap(storeValueCard));
		ActivityLauncher.launch(activity, TransferGiftCardActivity.class, extras);
	}

	@BindView(R.id.cardAmount)
	TextView cardAmount;

	@BindView(R.id.cardName)
	TextView cardName;

	@BindView(R.id.recipientEmailOrNumber)
	EditText recipientEmailOrNumber;

	@BindView(R.id.selectFromContact)
	Button selectFromContact;

	@BindView(R.id.cardImage)
	ImageView cardImage;

	/**
	 * Recipient last chosen from the contact sheet; the text watcher compares the field against it
	 * to tell a picked value from a manual edit.
	 */
	String lastRecipient;
	String contactName = "";
	/**
	 * contactName and contactId describe the contact whose emails were last loaded or matched;
	 * contactId also drives the photo lookup.
	 */
	String contactId = "";

	/**
	 * Current contact's emails keyed by type label plus " Email". It is set to null after a manual
	 * edit away from lastRecipient, and is passed to the failure screen.
	 */
	HashMap<String, List<String>> emailsByLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_gift_card);
		ButterKnife.bind(this);

		setToolbarTitle(getString(R.string.giftCardTransferTitle));
		// hasCard finishes the activity when the card extra is absent, so the details are filled
		// only when a card exists.
		if (hasCard()) {
			populateCardDetails();
		}
	}

	@Override
	protected boolean shouldShowCloseButton() {
		return true;
	}

	private void populateCardDetails() {
		final StoreValueCard storeValueCard = getCard();

		ViewStyler.applyStyle(selectFromContact);

		String amount = "$" + FormatUtils.formatDecimal(storeValueCard.getBalance(), 2);
		cardAmount.setText(amount);
		String name = storeValueCard.getCardName();
		// A null or empty card name falls back to the default gift card string. Either way, " - "
		// and the last three digits are appended.
		if (name == null || name.isEmpty()) {
			name = getString(R.string.giftCardDefault);
		}

		name += " - " + storeValueCard.lastThreeDigits();
		cardName.setText(name);
		Picasso.with(cardImage.getContext()).load(storeValueCard.getImage()).placeholder(R.drawable.card_loading).into(cardImage);

		// Both watchers run on each edit: the phone formatter formats number input, and the second
		// watcher clears emailsByLabel once the text differs from lastRecipient.
		recipientEmailOrNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		recipientEmailOrNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// If the user has manually edited something, don't treat it as the previously selected recipient
				if (lastRecipient != null) {
					if (!lastRecipient.equals(recipientEmailOrNumber.getText().toString())) {
						emailsByLabel = null;
					}
				}
			}
		});
	}

	/**
	 * Scans every contact's emails for a case-insensitive match on email; the first match sets
	 * contactName, contactId and emailsByLabel and stops.
	 */
	void lookupContactByEmail(String email) {
		Cursor phones, emails;
		ContentResolver content = getContentResolver();
		phones = content.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		// The outer cursor walks every contact. For each one, a second query lists that contact's
		// email rows bound by CONTACT_ID.
		if (phones.getCount() > 0) {
			while (phones.moveToNext()) {
				String id = phones.getString(phones.getColumnIndex(ContactsContract.Contacts._ID));
				String displayName = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				emails = content.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
				while (emails.moveToNext()) {
					final String emailAddr = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
					if (emailAddr.equalsIgnoreCase(email)) {
						emailsByLabel = new HashMap<>();
						contactName = displayName;
						// loadEmailsForContact sets contactId and fills emailsByLabel with all of
						// this contact's emails. Both cursors are closed before the early return.
						loadEmailsForContact(emailsByLabel, id);
						emails.close();
						phones.close();
						return;
					} else {
						// A non-matching email resets contactName and contactId, so a scan that
						// reads emails but finds no match leaves both empty.
						contactName = "";
						contactId = "";
					}
				}
				emails.close();
			}
		}
		phones.close();
	}

	@OnClick
	void transferNowPressed() {
		// PhoneUtils.isValidRecipient decides validity; invalid input only sets an error on the
		// field.
		final String recipient = recipientEmailOrNumber.getText().toString();
		final boolean isValid = PhoneUtils.isValidRecipient(recipient);
		if (isValid) {
			LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
			TaskRunner.runDelayed(new TaskRunner.Task() {
				@Override
				public void execute() throws Exception {
					// With contacts permission granted, the recipient is passed to
					// TransferContactsPermissions inside the background task, before the transfer
					// request.
					if (PermissionUtils.hasSelfPermissions(TransferGiftCardActivity.this, Manifest.permission.READ_CONTACTS) && isValid) {
						TransferContactsPermissions.loadContactsWithRequest(TransferGiftCardActivity.this, recipient);

					}
					final StoreValueCard card = getCard();
					// The returned string is forwarded as "response" to the success screen. An
					// exception here skips posting the success callback.
					final String response = StoreValueCardManager.getInstance().transferCard(card, recipient, null);
					TaskRunner.postCallback(new TaskRunner.ResultCallback() {
						@Override
						public void onResult(Exception error) {
							// Analytics are logged only when a session user exists; the success
							// screen opens either way.
							final User user = SessionManager.getInstance().getUser();
							if (user != null) {
								AnalyticsTracker.getInstance().logTransferCard(card.getCardId(), user.getEmailAddress(), recipient, card.getBalance());
							}
							Bundle extras = new Bundle();
							extras.putString("recipient", recipient);
							extras.putString("response", response);
							extras.putParcelable("photoURI", Parcels.wrap(getContactPhotoUri()));
							ActivityLauncher.launch(TransferGiftCardActivity.this, GiftCardTransferSuccessActivity.class, extras);
						}
					});
				}
			}, new TaskRunner.ResultCallback() {
				@Override
				public void onResult(Exception error) {
					// The loading dialog is dismissed in every outcome. A PunchhException opens
					// the failure screen with the contact details, any other error shows a generic
					// error, and no error does nothing more here.
					LoadingDialog.dismissLoading();
					if (error != null && error instanceof PunchhException) {
						GiftCardTransferFailureActivity.launch(TransferGiftCardActivity.this, recipient, getCard(), emailsByLabel, contactName, getContactPhotoUri());
					} else if (error != null) {
						AppUtils.showError(TransferGiftCardActivity.this, error);
					}
				}
			});
		} else {
			recipientEmailOrNumber.setError(getString(R.string.giftCardTransferNeedRecipient));
		}
	}

	/**
	 * Builds the photo URI for contactId: it first checks that a photo data row exists, then
	 * appends the id and the photo directory to the contacts URI. For example, contactId "42"
	 * gives the contacts URI plus "/42/photo". It returns null when the cursor is null, has no
	 * row, or any step throws, including parsing a non-numeric id.
	 */
	public Uri getContactPhotoUri() {
		String contactUri = null;
		try {
			Cursor cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + "=" + contactId + " AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'", null, null);
			if (cursor != null) {
				try {
					if (!cursor.moveToFirst()) {
						return null; // no photo
					}
				} finally {
					// The cursor only proves a photo row exists, so it is closed before the URI is
					// built.
					cursor.close();
				}
			} else {
				return null; // error in cursor process
			}
			Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
			Uri photoUri = Uri.withAppendedPath(person, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
			contactUri = photoUri.toString();
		} catch (Exception e) {
			Logger.logError(e);
			return null;
		}
		return Uri.parse(contactUri);
	}

	private StoreValueCard getCard() {
		return Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("storeValueCard"));
	}

	private boolean hasCard() {
		if (getCard() == null) {
			// Finishing here also makes onCreate skip populateCardDetails.
			finish();
			return false;
		}
		return true;
	}

	@OnClick
	public void onClick() {
		// openContactPicker starts the picker with request code 1000, the code onActivityResult
		// checks.
		TransferContactsPermissions.pickContactWithPermission(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the picker's result code 1000 with RESULT_OK is handled; other results go only to
		// the superclass.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			Uri uri = data.getData();
			loadContactFromUri(uri);
		}
	}

	private void loadContactFromUri(Uri uri) {
		// emailsByLabel is replaced first, so a picked contact with no emails leaves it empty
		// rather than holding the previous contact's emails.
		emailsByLabel = new HashMap<>();
		Cursor c = getContentResolver().query(uri, null, null, null, null);

		if (c.moveToFirst()) {
			// The picked row's _ID is used as the contact id for the email query. The bottom sheet
			// then lists the emails grouped by label.
			String id = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
			contactName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			loadEmailsForContact(emailsByLabel, id);
			GiftCardTransferContactBottomSheet.show(getSupportFragmentManager(), emailsByLabel, false);
		}
	}

	private void loadEmailsForContact(final HashMap<String, List<String>> emailsHashMap, final String contactId) {
		this.contactId = contactId;
		Cursor ce = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId, null, null);

		while (ce.moveToNext()) {
			String email = ce.getString(ce.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
			int emailType = ce.getInt(ce.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
			// Each email is labeled with the platform's type label plus " Email"; for example, a
			// home-type email goes under "Home Email" on an English device.
			String typeName = getResources().getString(ContactsContract.CommonDataKinds.Email.getTypeLabelResource(emailType)) + " Email";
			addEmail(emailsHashMap, typeName, email);
		}
		ce.close();
	}

	private void addEmail(final HashMap<String, List<String>> emailsHashMap, String typeCode, String mobile) {
		// Appends to an existing non-empty list for the label, and otherwise starts a one-item
		// list. Two work emails give one key with two entries.
		if (emailsHashMap.containsKey(typeCode) && emailsHashMap.get(typeCode) != null && !emailsHashMap.get(typeCode).isEmpty()) {
			List<String> list = emailsHashMap.get(typeCode);
			list.add(mobile);
			emailsHashMap.put(typeCode, list);
		} else {
			List<String> list = new ArrayList<>();
			list.add(mobile);
			emailsHashMap.put(typeCode, list);
		}
	}

	void openContactPicker() {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, 1000);
	}

	void showContactsPermissionToast() {
		Toast.makeText(this, R.string.permissionAllowContacts, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results are forwarded so TransferContactsPermissions can act on the contacts
		// request.
		TransferContactsPermissions.onContactsPermissionResult(this, requestCode, grantResults);
	}

	@Override
	public void onRecipientSelected(String recipient) {
		// lastRecipient is set before setText so the text watcher can compare against it and keep
		// emailsByLabel. The transfer then starts without another tap.
		this.lastRecipient = recipient;
		recipientEmailOrNumber.setText(recipient);
		transferNowPressed();
	}
}
