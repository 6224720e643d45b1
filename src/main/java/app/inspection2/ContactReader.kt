/*
 * Turns a contact picked through an Intent into a UserContactModel, emitted once through an
 * Observable. getContact wraps queryContact in Observable.create, so the content-resolver queries
 * run only when someone subscribes. queryContact reads the picked row for a has-phone flag and an
 * id, looks up the structured name by that id, then collects and normalises every phone number.
 * Any exception goes to onError; otherwise one model is emitted and the stream completes.
 */
package app.inspection2

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Intent
import android.provider.ContactsContract
import app.model.UserContactModel
import rx.Observable
import rx.Subscriber

class ContactReader : BaseInteractor() {

    /**
     * Each subscription runs all the queries again, since nothing is cached.
     */
    fun getContact(data: Intent, contentResolver: ContentResolver): Observable<UserContactModel> {
        return Observable.create<UserContactModel> {
            queryContact(data, contentResolver, it)
        }
    }

    /**
     * Lint's Recycle check is suppressed; the picked-contact cursor is closed in the finally
     * block, and the name and phone cursors are closed right after they are read.
     */
    @SuppressLint("Recycle")
    private fun queryContact(data: Intent, contentResolver: ContentResolver, subscriber: Subscriber<in UserContactModel>) {
        // These defaults stay in place when the contact has no name row or no phones, so the model
        // is still emitted with blank fields and an empty list.
        val phones = mutableListOf<String>()
        var firstName = ""
        var phone = ""
        var secondName = ""
        var middleName = ""
        // A missing Intent data Uri or a null cursor from query throws through !!, and the catch
        // below turns that into onError.
        try {
            // getData() method will have the Content Uri of the selected contact
            data.data!!.let { uri ->
                //Query the content uri
                val cursor = contentResolver.query(uri, null, null, null, null)!!
                try {
                // column index of the has-phone-number flag
                val phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER)
                // hasPhone stays 0 when the cursor has no rows, which skips the phone lookup.
                var hasPhone = 0
                if (cursor.moveToFirst()) {
                    hasPhone = cursor.getInt(phoneIndex)
                }
                // contactId stays null when the cursor has no rows.
                var contactId: String? = null
                val idIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID)
                if (cursor.moveToFirst()) {
                    contactId = cursor.getString(idIndex)
                }
                // Selects only the structured-name data row of this contact, sorted by given name;
                // only its first row is read.
                val pCur = contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        arrayOf(
                                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                                ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME,
                                ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME),
                        ContactsContract.Data.MIMETYPE + " = ?" + " AND " + ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, contactId),
                        ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)!!
                // now retrieve contact name
                if (pCur.moveToFirst()) {
                    // getString can return null for an absent name part, so each part falls back
                    // to an empty string.
                    firstName = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)) ?: ""
                    middleName = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME)) ?: ""
                    secondName = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)) ?: ""
                }
                pCur.close()
                // Phone numbers are queried only when the flag read above is positive.
                if (hasPhone > 0) {
                    // column index of contact ID
                    val idIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID)
                    // The same _ID column is read again, this time as a Long, to bind as the
                    // contact id for the phone query.
                    var id = 0L
                    if (cursor.moveToFirst()) {
                        id = cursor.getLong(idIndex)
                    }
                    val phoneCursor = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", arrayOf(id.toString()), null)!!
                    // iterate through each phone number of the contact
                    while (phoneCursor.moveToNext()) {
                        // column index of the phone number
                        val phoneNumberIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                        // retrieve the phone number from the cursor
                        var phoneNumber = phoneCursor.getString(phoneNumberIndex)
                        // Spaces and hyphens are stripped before the prefix check, so "8
                        // 912-345-67-89" becomes "89123456789" and then "+79123456789".
                        phoneNumber = phoneNumber.replace(" ", "")
                        phoneNumber = phoneNumber.replace("-", "")
                        // replace a leading 8 with the +7 prefix
                        if (phoneNumber.startsWith("8"))
                            // Because the string starts with 8, replaceFirst swaps exactly that
                            // leading digit.
                            phoneNumber = phoneNumber.replaceFirst("8", "+7")
                        // phone ends up as the last number read, while phones keeps every number
                        // in the order the cursor returns them.
                        phone = phoneNumber
                        phones.add(phoneNumber)
                    }
                    phoneCursor.close()
                }
                } finally {
                    // Closes the picked-contact cursor even when reading from it throws.
                    cursor.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The error ends the stream here, and the return keeps onNext and onCompleted from
            // also being called.
            subscriber.onError(e)
            return
        }
        // number holds the last normalised number, or an empty string when the contact has none.
        val userCon = UserContactModel(
                firstName = firstName,
                number = phone,
                secondName = secondName,
                middleName = middleName,
                availableNumbers = phones
        )
        // Each subscription gets exactly one model, followed by completion.
        subscriber.onNext(userCon)
        subscriber.onCompleted()
    }
}
