/*
 * Builds a batch of ContentProviderOperation inserts that create raw contacts with their data
 * rows, and applies it to the contacts provider in one call. addContact queues a raw-contact
 * insert followed by name, phone, email, postal, IM, organization, group membership and birthday
 * rows, each tied to that insert by back reference; commit applies the batch and copies each new
 * raw contact id into the matching ContactRecord's rawId. The queued operations, the queued
 * records and the current index are shared state, cleared by reset and by commit whether or not
 * the batch succeeds. addPhoto and deleteRawContact act through the resolver at once, outside the
 * batch.
 */
package dadi.aouu.sync;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ContactsWriter
{
    /**
     * Pending batch; its size at the start of addContact is the index that the new raw-contact
     * insert takes, which the contact's data rows point back to.
     */
    private ArrayList operations;
    public ContentResolver resolver;
    public Context context;
    public ProgressListener listener;
    /**
     * Records added to the current batch, in order; commit fills their rawId and then empties this
     * list together with the operations.
     */
    public List contacts;
    /**
     * Batch index of the raw-contact insert being built, -1 when no contact is in progress.
     */
    private int rawContactId = -1;
    public HashMap contactsById;

	public ContactsWriter(Context context)
    {
        this.context = context;
        resolver = context.getContentResolver();
        operations = new ArrayList();
        contactsById = new HashMap();
        contacts = new ArrayList();
    }

	/**
	 * Each data row is an insert into Data flagged as coming from a sync adapter, whose
	 * raw_contact_id is taken at apply time from the result of the operation at index
	 * rawContactId, so addContact must set that index before building any rows.
	 */
	private ContentProviderOperation.Builder newDataBuilder()
    {
        android.net.Uri.Builder builder = android.provider.ContactsContract.Data.CONTENT_URI.buildUpon();
        builder.appendQueryParameter("caller_is_syncadapter", "true");
        return ContentProviderOperation.newInsert(builder.build()).withValueBackReference("raw_contact_id", rawContactId);
    }

	public final int deleteRawContact(int rawContactId)
    {
        // With caller_is_syncadapter set, the contacts provider removes the row outright instead
        // of only marking it deleted; the result is the count removed, 0 when no raw contact has
        // that id.
        android.net.Uri uri = android.provider.ContactsContract.RawContacts.CONTENT_URI.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build();
        int count = resolver.delete(uri, (new StringBuilder("_id=")).append(rawContactId).toString(), null);
        return count;
    }

	/**
	 * Discards queued work without applying it.
	 */
	public final void reset()
	{
	    operations.clear();
	    contacts.clear();
	    rawContactId = -1;
    }
	
	public final void addPhoto(byte[] photo, int rawContactId)
    {
        try
        {
            // A null or empty photo is skipped; the photo row is inserted straight away, outside
            // the batch, and errors are only printed.
            if(photo != null && photo.length != 0)
            {
                ContentValues values = new ContentValues();
                values.put("raw_contact_id", Integer.valueOf(rawContactId));
                values.put("mimetype", "vnd.android.cursor.item/photo");
                values.put("data15", photo);
                resolver.insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
	// 添加一个联系人
	public final boolean addContact(ContactRecord contact)
    {
		boolean result = true;
        // For example, with 12 operations already queued, the raw contact becomes operation 12 and
        // its data rows follow from 13 onward.
        rawContactId = operations.size();
        // The check counts only the operations queued before this contact, so the contact's own
        // rows can take the batch past 490; at 490 or more nothing is queued and false is
        // returned.
        if(rawContactId < 490)
        {
        	contacts.add(contact);
            // seq lets commit find this contact's raw-contact result in the result array.
            contact.seq = rawContactId;
            ContentProviderOperation.Builder builder = null;
            builder = ContentProviderOperation.newInsert(android.provider.ContactsContract.RawContacts.CONTENT_URI).withValue("account_type", null).withValue("account_name", null);
            
            if(contact.groupNames != null && contact.groupNames.length() > 0 || contact.starred)
                builder = builder.withValue("dirty", "1");
            else
                builder = builder.withValue("dirty", "0");
            
            if(contact.starred)
                builder = builder.withValue("starred", "1");
            else
                builder = builder.withValue("starred", "0");
            
            operations.add(builder.build());
            
            // Both the display name and data2 get the whole displayName; a null name adds no name
            // row.
            if(contact.displayName != null)
            {
            	builder = newDataBuilder();
            	builder = builder.withValue("mimetype", "vnd.android.cursor.item/name");
                builder = builder.withValue("data1", contact.displayName);
                builder = builder.withValue("data2", contact.displayName);
                
                operations.add(builder.build());            	
            }
            
            if (contact.hasPhones() && contact.phones != null)
            {
                Iterator iter = contact.phones.iterator();
                while(iter.hasNext())
                {
                    PhoneEntry entry = (PhoneEntry)iter.next();
                    builder = newDataBuilder();
                    builder = builder.withValue("mimetype", "vnd.android.cursor.item/phone_v2");
                    builder = builder.withValue("data1", entry.number);
                    builder = builder.withValue("data2", entry.type);
                    operations.add(builder.build());
                }
            }
            
            boolean phoneOnly = false;
            // phoneOnly is true only when details has at least one entry; then each detail of type
            // 1, 2 or 3 adds an email, postal or IM row, and other types add nothing.
            if(contact.details == null || contact.details.size() <= 0)
                phoneOnly = false;
            else
                phoneOnly = true;
            
            if(phoneOnly && contact.details != null)            
            {
                Iterator iter1 = contact.details.iterator();
                while(iter1.hasNext())
                {
                    ContactDetail detail = (ContactDetail)iter1.next();
                    if(detail.type == 1)
                    {
                        builder = newDataBuilder();
                        builder = builder.withValue("mimetype", "vnd.android.cursor.item/email_v2");
                        builder = builder.withValue("data1", detail.value);
                        builder = builder.withValue("data2", detail.label);                        
                        operations.add(builder.build());
                    }
                    else if(detail.type == 3)
                    {
                        builder = newDataBuilder();
                        builder = builder.withValue("mimetype", "vnd.android.cursor.item/im");
                        builder = builder.withValue("data1", detail.value);
                        builder = builder.withValue("data2", detail.label);
                        operations.add(builder.build());
                    }
                    else if(detail.type == 2)
                    {
                        builder = newDataBuilder();
                        builder = builder.withValue("mimetype", "vnd.android.cursor.item/postal-address_v2");
                        // The value is split on semicolons into street, city, region, postcode and
                        // country, in that order: "Main St;Town" fills data4 and data7 only.
                        String values[] = detail.value.split(";");
                        boolean notEqual = false;
                        try
                        {
                            if(values.length > 0)
                                builder = builder.withValue("data4", values[0]);
                            // Once the first part is set, a later exception still queues the row
                            // with its label in the catch.
                            notEqual = true;
                            if(values.length > 1)
                                builder = builder.withValue("data7", values[1]);
                            if(values.length > 2)
                                builder = builder.withValue("data8", values[2]);
                            if(values.length > 3)
                                builder = builder.withValue("data9", values[3]);
                            if(values.length > 4)
                                builder = builder.withValue("data10", values[4]);
                            builder = builder.withValue("data2", detail.label);
                            operations.add(builder.build());
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                            if(notEqual)
                            {
                                builder = builder.withValue("data2", detail.label);
                                operations.add(builder.build());
                            }
                        }
                    }
                }
            }
            boolean hasOrg = false;
            boolean hasTitle = false;
            // organization goes to data1 and company to data4 of a single organization row, each
            // trimmed; data2 is set to 1 whichever of the two is present.
            if(hasOrg || contact.organization != null && contact.organization.length() > 0)
                hasOrg = true;

            if(hasTitle || contact.company != null && contact.company.length() > 0)
                hasTitle = true;

            if(hasOrg || hasTitle)
            {
                builder = newDataBuilder();
                builder = builder.withValue("mimetype", "vnd.android.cursor.item/organization");
                
                if(hasOrg)
                	builder = builder.withValue("data1", contact.organization.trim());
                if(hasTitle)
                	builder = builder.withValue("data4", contact.company.trim());
                builder = builder.withValue("data2", Integer.valueOf(1));
                operations.add(builder.build());
            }
            if(contact.groupNames != null && contact.groupNames.length() > 0)
            {
                // groupNames holds space-separated numbers; each part that parses adds a group
                // membership row, and any other part is printed and skipped, so "3 x 7" adds
                // groups 3 and 7.
                String groupNames[] = contact.groupNames.split(" ");
            	for(int i = 0; i < groupNames.length; i++)
                {
            		try
                    {
                    	int groupId = Integer.valueOf(groupNames[i]).intValue();
                    	builder = newDataBuilder();
                        builder.withValue("mimetype", "vnd.android.cursor.item/group_membership");
                        builder = builder.withValue("data1", Integer.valueOf(groupId));
                        builder = builder.withValue("data1", Integer.valueOf(groupId));
                        operations.add(builder.build());
                    }
                    catch(Exception e)
                    {
                    	e.printStackTrace();
                    } 
                }
            }
            
            if(contact.birthday != null && contact.birthday.length() > 0)
            {
                builder = newDataBuilder();
                builder = builder.withValue("mimetype", "vnd.android.cursor.item/contact_event");
                builder = builder.withValue("data1", contact.birthday);
                // Event type 3 is the provider's birthday type; the birthday text is stored as
                // given.
                builder = builder.withValue("data2", "3");
                operations.add(builder.build());
            }
        }
        else
        	result = false;
        
        return result;
    }

    public final void commit()
    {
        try
        {
            // An empty batch returns at once, but the finally block still resets the state.
            if(operations.size() <= 0)
                return;
            System.currentTimeMillis();
            android.content.ContentProviderResult results[] = resolver.applyBatch("com.android.contacts", operations);
            if(contacts != null)
            {
            	for(int i = 0; i < contacts.size(); i++)
                {
            		ContactRecord contact = (ContactRecord)contacts.get(i);
                	int index = contact.seq;
                	// Results come back in operation order, so results[seq] belongs to the
                	// contact's raw-contact insert; its URI ends in the new id, which becomes
                	// rawId.
                	if(results[index].uri != null)
                		contact.rawId = (int)ContentUris.parseId(results[index].uri);
                }   
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Log.i("XXXXXXX", (new StringBuilder("DoRun: error")).append(e.toString()).toString());
            // The restore or sync thread that called writeContacts reports the failure.
            throw new RuntimeException(e);
        }
        finally
        {
        	// Runs on success and failure alike, so a failed batch is discarded and the failure
        	// goes on to the caller.
        	operations.clear();
        	contacts.clear();
	        rawContactId = -1;
        }
    }	
}
