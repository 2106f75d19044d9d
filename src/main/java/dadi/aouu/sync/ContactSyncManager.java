/*
 * Exchanges device contacts with a remote service as XML, covering backup, restore and two-way
 * sync. startBackup, startRestore and startMapping reset the shared caches (mappingStore,
 * groupWriter, categoryMap, contactList), load device contacts and queue a request on
 * DownloadManager with task type 0, 1 or 3. onData sends each reply to the parser for that type.
 * The parsers fill contactList and categoryMap and report their outcome as Message codes posted to
 * handler; failures carry a "content" string in a Bundle. writeContacts later applies contactList
 * to the device through groupWriter according to each record's syncState, while progress collects
 * the operation, counts and timestamps.
 */
package dadi.aouu.sync;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.Xml;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;
import dadi.aouu.util.DeviceInfo;
import dadi.aouu.util.HashUtil;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.xmlpull.v1.XmlSerializer;

public final class ContactSyncManager implements TaskListener {

    public static byte STATE_IDLE = 0;
    public static byte STATE_RUNNING = 1;
    public static byte STATE_DONE = 2;
    public static byte STATE_FAILED = 3;
    public static byte STATE_CANCELLED = 4;

    /**
     * Receives every outcome message posted by this class; the constructor creates it as a
     * SyncHandler bound to this instance.
     */
    public Handler handler;
    public Context context;
    public ContactReader mappingStore;
    public ContactsWriter groupWriter;
    /**
     * Sync record whose operation, phoneChanged, serverChanged, startTime and endTime fields are
     * filled as each operation runs.
     */
    public SyncLog progress;

    /**
     * Records parsed from restore or sync replies; read by writeContacts and buildMappingXml. When
     * it is empty, startSync and startMerge post a message at once instead of starting their
     * worker threads.
     */
    public List contactList;

    /**
     * Keys are the title.hashCode() values set when a category is parsed. tagHandle later replaces
     * each GroupInfo.id with a device group id but does not change its key, so looking a name up
     * by its hash code returns the device id.
     */
    public HashMap categoryMap;
    /**
     * Cleared at the start of each restore and set to true once mappingStore.loadContacts() has
     * run within it.
     */
    public boolean contactsLoaded = false;
    /**
     * Ids returned by contactReader.getPendingIds() in startMapping; buildSyncXml writes each one
     * as a bare item, so this must be set before that builder runs.
     */
    public List removedIds;
    /**
     * Both are taken from a successful backup reply: the upload_logo_url element and the
     * jsessionid element.
     */
    public String uploadUrl, jessionid;
    public ContactStatusStore contactReader;
    public ProgressListener listener;
    /**
     * Operation code, also copied into progress.operation: 0 first backup, 1 incremental backup, 2
     * restore that sends contacts, 3 restore without them, 4 sync. writeContacts deletes
     * syncState-3 records only when this is 4.
     */
    public int mode;
    public DownloadManager requestSender;
    public long startTime;
    /**
     * Reset to false at the start of every restore.
     */
    public boolean restoreCompleted = false;

    /**
     * Swaps codes 1 and 2 and sends every other value to 3. The same function serves both
     * directions, so 1 and 2 survive a round trip: label 1 goes out as 2 and server 2 comes back
     * as 1. Any other value, for example 7, becomes 3.
     */
    private static int mapAddressType(int type) {
        return type == 1 ? 2 : (type == 2) ? 1 : 3;
    }

    /**
     * Builds the hm_synccontact request with operator 3. Changed contacts (syncState 1 or 2) are
     * written in full, and each id in removedIds is written as an item with only a cid. Returns
     * null if serialization throws.
     */
    private String buildSyncXml(HashMap contactMap) {
        org.xmlpull.v1.XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            // All five builders open the document as UTF-8 with standalone set to true and then
            // write the same header elements.
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", "hm_synccontact");
            serializer.startTag("", "operator");
            serializer.text("3");
            serializer.endTag("", "operator");
            serializer.startTag("", "flag");
            // Reports whether mappingStore has a system group, as "1" or "0".
            serializer.text(mappingStore.hasSystemGroup() ? "1" : "0");
            serializer.endTag("", "flag");
            serializer.startTag("", "imei");
            serializer.text(DeviceInfo.getPhoneId(context));
            serializer.endTag("", "imei");
            serializer.startTag("", "pf");
            serializer.text(DeviceInfo.getUserAgent());
            serializer.endTag("", "pf");
            serializer.startTag("", "ver");
            serializer.text("3.30");
            serializer.endTag("", "ver");
            serializer.startTag("", "uid");
            serializer.text(AppSettings.getInstance().getActivatedName());
            serializer.endTag("", "uid");
            serializer.startTag("", "ps");
            // The credential travels as the lowercased HashUtil digest of the activated password,
            // never as the plain password.
            serializer.text(HashUtil.hash(AppSettings.getInstance().getActivatedPassword()).toLowerCase());
            serializer.endTag("", "ps");
            serializer.startTag("", "list");
            int count = 0;
            Iterator it = contactMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry rawId = (Map.Entry) it.next();
                ContactRecord contact = (ContactRecord) rawId.getValue();
                // A contact with no name and no phones is left out even when changed, and it is
                // not counted in the total below.
                if ((contact.displayName == null || contact.displayName.length() == 0) && !contact.hasPhones()) {
                    // skip
                } else if (contact.syncState == 1 || contact.syncState == 2) {
                    ++count;
                    writeContactItem(contact, serializer);
                }
            }
            // serverChanged becomes changed plus removed: for example, 4 changed contacts and 2
            // removed ids give 6.
            int total = count + removedIds.size();
            progress.serverChanged = total;
            // Removed entries carry only the cid attribute, so the server gets no name or field
            // data for them.
            for (int i = 0; i < removedIds.size(); ++i) {
                serializer.startTag("", "item");
                serializer.attribute("", "cid", removedIds.get(i) + "");
                serializer.endTag("", "item");
            }
            serializer.endTag("", "list");
            serializer.endTag("", "hm_synccontact");
            serializer.endDocument();
            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds all collaborators from the one Context. The handler gets this instance so that
     * messages can call back into the manager.
     */
    public ContactSyncManager(Context context) {
        this.context = context;
        progress = new SyncLog();
        contactReader = new ContactStatusStore(context);
        mappingStore = new ContactReader(this.context);
        groupWriter = new ContactsWriter(this.context);
        requestSender = new DownloadManager();
        contactList = new ArrayList();
        categoryMap = new HashMap();
        handler = new SyncHandler(this);
    }

    /**
     * Builds the hm_backupcontact request. Operator is "1" for a first backup and "2" for an
     * incremental one. With firstTime set, every contact that has a name or a phone is sent
     * whatever its syncState; otherwise only states 1 and 2 are sent. Unlike the sync builder, it
     * does not touch progress.
     */
    private String buildBackupXml(HashMap contactMap, boolean firstTime) {
        org.xmlpull.v1.XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", "hm_backupcontact");
            serializer.startTag("", "operator");
            if (firstTime) {
                serializer.text("1");
            } else {
                serializer.text("2");
            }
            serializer.endTag("", "operator");
            serializer.startTag("", "flag");
            serializer.text(mappingStore.hasSystemGroup() ? "1" : "0");
            serializer.endTag("", "flag");
            serializer.startTag("", "imei");
            serializer.text(DeviceInfo.getPhoneId(context));
            serializer.endTag("", "imei");
            serializer.startTag("", "pf");
            serializer.text(DeviceInfo.getUserAgent());
            serializer.endTag("", "pf");
            serializer.startTag("", "ver");
            serializer.text("3.30");
            serializer.endTag("", "ver");
            serializer.startTag("", "uid");
            serializer.text(AppSettings.getInstance().getActivatedName());
            serializer.endTag("", "uid");
            serializer.startTag("", "ps");
            serializer.text(HashUtil.hash(AppSettings.getInstance().getActivatedPassword()).toLowerCase());
            serializer.endTag("", "ps");
            serializer.startTag("", "list");
            for (Map.Entry entry : (Set<Map.Entry>) contactMap.entrySet()) {
                ContactRecord contact = (ContactRecord) entry.getValue();
                if ((contact.displayName == null || contact.displayName.length() == 0) && !contact.hasPhones()) {
                    // skip
                } else if (contact.syncState == 1 || contact.syncState == 2 || firstTime) {
                    writeContactItem(contact, serializer);
                }
            }
            serializer.endTag("", "list");
            serializer.endTag("", "hm_backupcontact");
            serializer.endDocument();
            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes one contact as an item element with scalar attributes, a field_list of phones and
     * details, an addr_list of addresses and a cate list of group titles. Every builder and the
     * restore request use it. Exceptions are printed and swallowed.
     */
    private void writeContactItem(ContactRecord contact, XmlSerializer serializer) {
        try {
            serializer.startTag("", "item");
            serializer.attribute("", "cid", contact.rawId + "");
            // name is always present, written as an empty string when the contact has none.
            serializer.attribute("", "name", contact.displayName == null ? "" : contact.displayName);
            // The organization field is sent as "company" and the company field as "job_title";
            // awardHandle and parseRestoreResponse map them back the same way.
            if (contact.organization != null && contact.organization.length() > 0) {
                serializer.attribute("", "company", contact.organization);
            }
            if (contact.birthday != null && contact.birthday.length() > 0) {
                serializer.attribute("", "bornday", contact.birthday);
            }
            if (contact.company != null && contact.company.length() > 0) {
                serializer.attribute("", "job_title", contact.company);
            }
            // logo_size is always written: the photo length when positive, otherwise an empty
            // value.
            if (contact.photoLength > 0) {
                serializer.attribute("", "logo_size", contact.photoLength + "");
            } else {
                serializer.attribute("", "logo_size", "");
            }
            serializer.startTag("", "field_list");
            List phoneEntryList = contact.phones;
            int type;
            if (phoneEntryList != null) {
                for (int i = 0; i < phoneEntryList.size(); ++i) {
                    serializer.startTag("", "item ");
                    // Maps each device phone type to a server field code; unlisted types go to 1.
                    // mapServerPhoneType inverts every listed pair, so 5→2→5 and 3→10→3
                    // round-trip, but an unlisted device type such as 12 is sent as 1 and comes
                    // back as type 1.
                    type = ((PhoneEntry) phoneEntryList.get(i)).type;
                    if (type == 1) {
                        type = 1;
                    } else if (type == 5) {
                        type = 2;
                    } else if (type == 2) {
                        type = 3;
                    } else if (type == 6) {
                        type = 6;
                    } else if (type == 18) {
                        type = 7;
                    } else if (type == 3) {
                        type = 10;
                    } else if (type == 4) {
                        type = 11;
                    } else if (type == 10) {
                        type = 12;
                    } else if (type == 19) {
                        type = 13;
                    } else if (type == 8) {
                        type = 15;
                    } else if (type == 9) {
                        type = 20;
                    } else if (type == 15) {
                        type = 27;
                    } else if (type == 14) {
                        type = 28;
                    } else if (type == 13) {
                        type = 29;
                    } else if (type == 7) {
                        type = 30;
                    } else if (type == 17) {
                        type = 31;
                    } else {
                        type = 1;
                    }
                    serializer.attribute("", "type", type + "");
                    serializer.attribute("", "value", ((PhoneEntry) phoneEntryList.get(i)).number);
                    serializer.endTag("", "item ");
                }
            }
            List detailList = contact.details;
            int i;
            if (detailList != null) {
                for (i = 0; i < detailList.size(); ++i) {
                    // Detail type 1 is sent as field code 4 and type 3 as code 8. Type 2 details
                    // are written in addr_list below, and other types are not sent.
                    if (((ContactDetail) detailList.get(i)).type == 1) {
                        serializer.startTag("", "item ");
                        serializer.attribute("", "type", "4");
                        serializer.attribute("", "value", ((ContactDetail) detailList.get(i)).value);
                        serializer.endTag("", "item ");
                    } else if (((ContactDetail) detailList.get(i)).type == 3) {
                        serializer.startTag("", "item ");
                        serializer.attribute("", "type", "8");
                        serializer.attribute("", "value", ((ContactDetail) detailList.get(i)).value);
                        serializer.endTag("", "item ");
                    }
                }
            }
            serializer.endTag("", "field_list");
            // The address block is opened whenever any detail exists, so a contact with only type
            // 1 or 3 details gets an empty addr_list.
            if (detailList != null && !detailList.isEmpty()) {
                serializer.startTag("", "addr_list");
                String postal_code = "";
                String country = "";
                String state = "";
                String city = "";
                String street = "";
                for (i = 0; i < detailList.size(); ++i) {
                    if (((ContactDetail) detailList.get(i)).type == 2) {
                        serializer.startTag("", "item ");
                        type = mapAddressType(((ContactDetail) detailList.get(i)).label);
                        // Resets the parts for each address so that a shorter value does not
                        // inherit fields from the one before it.
                        street = city = state = postal_code = country = "";
                        serializer.attribute("", "type", type + "");
                        // The value is stored as street;city;state;postal_code;country, the same
                        // order the parsers use to join it. String.split drops trailing empty
                        // parts, so "a;b;;;" gives only street "a" and city "b" and leaves the
                        // rest empty.
                        String[] adress = ((ContactDetail) detailList.get(i)).value.split(";");
                        if (adress.length > 0) {
                            street = adress[0];
                        }
                        if (adress.length >= 2) {
                            city = adress[1];
                        }
                        if (adress.length >= 3) {
                            state = adress[2];
                        }
                        if (adress.length >= 4) {
                            postal_code = adress[3];
                        }
                        if (adress.length >= 5) {
                            country = adress[4];
                        }
                        serializer.attribute("", "street", street);
                        serializer.attribute("", "city", city);
                        serializer.attribute("", "state", state);
                        serializer.attribute("", "postal_code", postal_code);
                        serializer.attribute("", "country", country);
                        serializer.endTag("", "item ");
                    }
                }
                serializer.endTag("", "addr_list");
            }
            // groupNames holds space-separated numeric group ids, the form cateHandle appends.
            // Each id is written as its group's title. The try block is per id, so a non-numeric
            // or unknown id is skipped without losing the others.
            if (contact.groupNames != null && contact.groupNames.length() > 0) {
                serializer.startTag("", "cate");
                String[] groups = contact.groupNames.split(" ");
                for (i = 0; i < groups.length; ++i) {
                    try {
                        if (groups[i] != null && groups[i].length() > 0) {
                            int grid = Integer.valueOf(groups[i]).intValue();
                            // The lookup reads mappingStore.groupsById; ids with no entry produce
                            // no c element.
                            GroupInfo groupInfo = (GroupInfo) mappingStore.groupsById.get(grid);
                            if (null != groupInfo) {
                                serializer.startTag("", "c");
                                if (null != groupInfo.title && groupInfo.title.length() > 0) {
                                    serializer.text(groupInfo.title);
                                } else {
                                    serializer.text("");
                                }
                                serializer.endTag("", "c");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Favourites travel as the fixed category 收藏夹, but only inside this block, so a
                // starred contact with an empty groupNames sends no cate element at all.
                if (contact.starred) {
                    serializer.startTag("", "c");
                    serializer.text("收藏夹");
                    serializer.endTag("", "c");
                }
                serializer.endTag("", "cate");
            }
            serializer.endTag("", "item");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inverse of the table in writeContactItem, turning a server field code into a device phone
     * type; unlisted codes become 2. For example, 27 gives 15 and 99 gives 2.
     */
    private static int mapServerPhoneType(int serverType) {
        return serverType == 6 ? 6 :
                serverType == 2 ? 5 :
                        serverType == 1 ? 1 :
                                serverType == 3 ? 2 :
                                        serverType == 7 ? 18 :
                                                serverType == 10 ? 3 :
                                                        serverType == 11 ? 4 :
                                                                serverType == 12 ? 10 :
                                                                        serverType == 13 ? 19 :
                                                                                serverType == 15 ? 8 :
                                                                                        serverType == 20 ? 9 :
                                                                                                serverType == 27 ? 15 :
                                                                                                        serverType == 28 ? 14 :
                                                                                                                serverType == 29 ? 13 :
                                                                                                                        serverType == 30 ? 7 :
                                                                                                                                serverType == 31 ? 17 : 2;
    }

    /**
     * Parses a restore reply. On success it registers the reply's categories, reconciles them with
     * device groups through tagHandle, appends one ContactRecord per list item to contactList and
     * posts message 2. A failure reply posts message 0 with the server text, and any exception
     * posts message 0 with a fixed text. Records parsed here keep their default syncState.
     */
    private void parseRestoreResponse(String responseText) {
        try {
            XmlNode xmlNode = ResponseParser.fetch(responseText);
            if (ResponseParser.isSuccess(xmlNode)) {
                XmlNode cates = xmlNode.findChild("cates");
                if (null != cates) {
                    Vector groupNodes = cates.getChildren();
                    if (null != groupNodes) {
                        for (int i = 0; i < groupNodes.size(); ++i) {
                            XmlNode groupNode = (XmlNode) groupNodes.get(i);

                            String groupName = groupNode.getText();
                            if (null != groupName && groupName.length() > 0) {
                                GroupInfo groupInfo = new GroupInfo();
                                groupInfo.title = groupName;
                                // The id is a provisional hash of the title and also the map key;
                                // cate names are matched by the same hash later. Two titles with
                                // equal hashes would share one entry.
                                groupInfo.id = groupName.hashCode();
                                categoryMap.put(groupInfo.id, groupInfo);
                            }
                        }
                    }
                    // tagHandle runs only when the reply has a cates element.
                    tagHandle();
                }

                // The list element is dereferenced without a null check; if it is missing, the
                // exception is caught below and message 0 is posted.
                Vector contactsList = xmlNode.findChild("list").getChildren();
                if (null != contactsList) {
                    for (int i = 0; i < contactsList.size(); ++i) {
                        ContactRecord contact = new ContactRecord();
                        XmlNode attrNode = (XmlNode) contactsList.get(i);
                        contact.lookupKey = attrNode.getAttribute("id");
                        String cid = attrNode.getAttribute("cid");
                        // A missing or empty cid gives rawId -1.
                        if (null == cid || cid.length() == 0) {
                            contact.rawId = -1;
                        } else {
                            contact.rawId = Integer.valueOf(cid);
                        }
                        contact.displayName = attrNode.getAttribute("name");
                        contact.organization = attrNode.getAttribute("company");
                        contact.company = attrNode.getAttribute("job_title");
                        contact.birthday = attrNode.getAttribute("bornday");
                        // The photo URL is kept in the nickname field.
                        contact.nickname = attrNode.getAttribute("logo_url");
                        // cid is reused to hold logo_size; a value that is not numeric leaves
                        // photoLength unchanged.
                        cid = attrNode.getAttribute("logo_size");
                        if (null != cid && cid.length() > 0) {
                            try {
                                contact.photoLength = Integer.valueOf(cid);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        XmlNode field_list = attrNode.findChild("field_list");
                        Vector vector = field_list.getChildren();
                        if (null != vector) {
                            for (int j = 0; j < vector.size(); ++j) {
                                XmlNode typeNode = (XmlNode) vector.get(j);
                                cid = typeNode.getAttribute("type");
                                String value = typeNode.getAttribute("value");
                                if (cid != null && cid.length() > 0) {
                                    int type = Integer.valueOf(cid);
                                    // Codes 4, 16 and 23 become type-1 details, code 8 becomes a
                                    // type-3 detail and every other code becomes a phone. A type
                                    // value that is not numeric throws and fails the whole parse
                                    // into message 0.
                                    if (type == 4 || type == 16 || type == 23) {
                                        contact.addDetail(1, 0, value);
                                    } else if (type == 8) {
                                        contact.addDetail(3, 0, value);
                                    } else {
                                        contact.addPhone(mapServerPhoneType(type), value);
                                    }
                                }
                            }
                        }
                        field_list = attrNode.findChild("addr_list");
                        if (null != field_list) {
                            vector = field_list.getChildren();
                            if (null != vector) {
                                for (int j = 0; j < vector.size(); ++j) {
                                    XmlNode xmlNode2 = (XmlNode) vector.get(j);
                                    cid = xmlNode2.getAttribute("type");
                                    // Joins the five address attributes with semicolons in the
                                    // order writeContactItem splits them.
                                    String street = xmlNode2.getAttribute("street") + ";";
                                    street = street + xmlNode2.getAttribute("city") + ";";
                                    street = street + xmlNode2.getAttribute("state") + ";";
                                    street = street + xmlNode2.getAttribute("postal_code") + ";";
                                    street = street + xmlNode2.getAttribute("country");
                                    // Falls back to type 3 when the type attribute does not parse.
                                    int typeNum = 3;
                                    try {
                                        int type_sh = Integer.valueOf(cid);
                                        typeNum = mapAddressType(type_sh);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    contact.addDetail(2, typeNum, street);
                                }
                            }
                        }

                        field_list = attrNode.findChild("cate");
                        if (null != field_list) {
                            vector = field_list.getChildren();
                            if (null != vector) {
                                for (int j = 0; j < vector.size(); ++j) {
                                    XmlNode cat = (XmlNode) vector.get(j);
                                    String cateName = cat.getText();
                                    if (cateName != null && cateName.length() > 0) {
                                        // 收藏夹 sets the starred flag instead of naming a group.
                                        if (cateName.equals("收藏夹")) {
                                            contact.starred = true;
                                        } else {
                                            // ringtone ends up holding the last non-favourite
                                            // category name seen.
                                            contact.ringtone = cateName;
                                            if (categoryMap != null) {
                                                GroupInfo group = ((GroupInfo) categoryMap.get(cateName.hashCode()));
                                                if (group != null) {
                                                    // Appends the group id, which after tagHandle is the
                                                    // device group id, followed by a space, giving the
                                                    // space-separated form writeContactItem splits.
                                                    contact.groupNames = contact.groupNames + group.id + " ";
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        contactList.add(contact);
                    }

                    // Message 2 is posted whether or not the list element had children.
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            } else {
                String sres;
                String smsg;
                Bundle bundle2;
                sres = xmlNode.getChildText("res");
                smsg = xmlNode.getChildText("msg");
                // Integer.valueOf throws on a missing or non-numeric res. Unlike the other failure
                // paths, there is no digit check here, so that case reaches the catch and posts
                // the fixed text.
                String res = ResponseParser.describeCode(Integer.valueOf(sres));
                bundle2 = new Bundle();
                // A non-empty server msg wins over the text looked up from the result code.
                if (smsg == null || smsg.equals("")) {
                    bundle2.putString("content", res);
                } else {
                    bundle2.putString("content", smsg);
                }
                Message message2 = new Message();
                message2.what = 0;
                message2.setData(bundle2);
                handler.sendMessage(message2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Bundle bundle3 = new Bundle();
            bundle3.putString("content", "数据分析异常");
            Message message3 = new Message();
            message3.what = 0;
            message3.setData(bundle3);
            handler.sendMessage(message3);
        }
    }

    /**
     * Builds the hm_restorecontact request. With contacts it sends operator 1 followed by every
     * loaded contact; without them it sends operator 2 and no list. Returns null if serialization
     * throws.
     */
    private String buildRestoreXml(boolean withContacts) {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        try {
            xmlSerializer.setOutput(stringWriter);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag("", "hm_restorecontact");
            xmlSerializer.startTag("", "imei");
            xmlSerializer.text(DeviceInfo.getPhoneId(this.context));
            xmlSerializer.endTag("", "imei");
            xmlSerializer.startTag("", "pf");
            xmlSerializer.text(DeviceInfo.getUserAgent());
            xmlSerializer.endTag("", "pf");
            xmlSerializer.startTag("", "ver");
            xmlSerializer.text("3.30");
            xmlSerializer.endTag("", "ver");
            xmlSerializer.startTag("", "uid");
            xmlSerializer.text(AppSettings.getInstance().getActivatedName());
            xmlSerializer.endTag("", "uid");
            xmlSerializer.startTag("", "ps");
            xmlSerializer.text(HashUtil.hash(AppSettings.getInstance().getActivatedPassword()).toLowerCase());
            xmlSerializer.endTag("", "ps");
            xmlSerializer.startTag("", "flag");
            String flagText;
            if (mappingStore.hasSystemGroup()) {
                flagText = "1";
            } else {
                flagText = "0";
            }
            xmlSerializer.text(flagText);
            xmlSerializer.endTag("", "flag");
            if (withContacts) {
                // Groups are loaded here because writeContactItem reads mappingStore.groupsById to
                // write category titles.
                mappingStore.loadGroups();
                xmlSerializer.startTag("", "operator");
                xmlSerializer.text("1");
                xmlSerializer.endTag("", "operator");
                xmlSerializer.startTag("", "list");
                // Unlike the backup and sync builders, nothing is filtered here: contacts with no
                // name and no phones are sent too.
                for (Map.Entry entry : (Set<Map.Entry>) mappingStore.contactsById.entrySet()) {
                    writeContactItem((ContactRecord) entry.getValue(), xmlSerializer);
                }
                xmlSerializer.endTag("", "list");
            } else {
                xmlSerializer.startTag("", "operator");
                xmlSerializer.text("2");
                xmlSerializer.endTag("", "operator");
            }
            xmlSerializer.endTag("", "hm_restorecontact");
            xmlSerializer.endDocument();
            return stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses a backup reply. On success it stores the upload URL and session id, sums insert_count
     * and update_count into progress.serverChanged, copies server ids from logo_list onto matching
     * device contacts and posts message 1. A failure reply posts message 0. There is no outer try,
     * so an exception from the parse step propagates to onData.
     */
    private void parseBackupResponse(String responseText) {
        XmlNode xmlNode = ResponseParser.fetch(responseText);
        if (ResponseParser.isSuccess(xmlNode)) {
            uploadUrl = xmlNode.getChildText("upload_logo_url");
            jessionid = xmlNode.getChildText("jsessionid");
            try {
                int success = 0;
                String retuSuccess = xmlNode.getChildText("insert_count");
                if (retuSuccess != null && retuSuccess.length() > 0) {
                    try {
                        // Each count is added only when numeric: insert 3 and update 2 give 5,
                        // while a bad update value leaves 3.
                        success = success + Integer.valueOf(retuSuccess);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                retuSuccess = xmlNode.getChildText("update_count");
                if (retuSuccess != null && retuSuccess.length() > 0) {
                    try {
                        success = success + Integer.valueOf(retuSuccess);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                progress.serverChanged = success;
                XmlNode logoNode = xmlNode.findChild("logo_list");
                if (logoNode != null) {
                    Vector children = logoNode.getChildren();
                    if (children != null) {
                        for (int i = 0; i < children.size(); i++) {
                            XmlNode vectorNode = (XmlNode) children.get(i);
                            String lookupKey = vectorNode.getAttribute("id");
                            retuSuccess = vectorNode.getAttribute("cid");
                            if (retuSuccess != null && retuSuccess.length() > 0) {
                                // The cid is boxed with Integer.valueOf to match the map's keys. A
                                // non-numeric cid throws into the catch below, which skips the
                                // remaining entries, but message 1 is still posted.
                                ContactRecord mappingConcat = (ContactRecord) this.mappingStore.contactsById.get(Integer.valueOf(retuSuccess));
                                if (mappingConcat != null) {
                                    mappingConcat.lookupKey = lookupKey;
                                } else {
                                    Log.w("ContactSyncManager", "no contact for cid " + retuSuccess);
                                }
                            }
                        }
                        // The photo thread starts when logo_list has any child, whether or not its
                        // cids matched a contact.
                        if (children.size() > 0) {
                            new PhotoWriteThread(this).start();
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
            return;
        }
        String res = xmlNode.getChildText("res");
        String msg = xmlNode.getChildText("msg");
        // The result code is looked up only when res is all digits: "12" uses describeCode(12),
        // while "x" falls back to msg.
        String result = res != null && res.matches("\\d+") ? ResponseParser.describeCode(Integer.valueOf(res)) : msg;
        Bundle bundle = new Bundle();
        if (msg == null || msg.equals("")) {
            bundle.putString("content", result);
        } else {
            bundle.putString("content", msg);
        }
        Message msg2 = new Message();
        msg2.what = 0;
        msg2.setData(bundle);
        handler.sendMessage(msg2);
    }

    /**
     * Parses a sync reply into contactList, with syncState set by deviceCidHandle and overridden
     * to 3 when the name is missing. Categories are handled as in a restore. Success posts message
     * 11 with or without list children. A failure reply posts message 0, and any exception posts
     * message 0 with a fixed text.
     */
    private void fetchFetchResponse(String responseText) {
        try {
            XmlNode xmlNode = ResponseParser.fetch(responseText);
            if (ResponseParser.isSuccess(xmlNode)) {
                XmlNode cateNode = xmlNode.findChild("cates");
                if (cateNode != null) {
                    Vector groupVector = cateNode.getChildren();
                    if (groupVector != null) {
                        for (int i = 0; i < groupVector.size(); i++) {
                            String cateTitle = ((XmlNode) groupVector.get(i)).getText();
                            if (cateTitle != null && cateTitle.length() > 0) {
                                GroupInfo group = new GroupInfo();
                                group.title = cateTitle;
                                group.id = cateTitle.hashCode();
                                categoryMap.put(group.id, group);
                            }
                        }
                    }
                    tagHandle();
                }
                Vector contactVector = xmlNode.findChild("list").getChildren();
                if (contactVector != null) {
                    for (int i2 = 0; i2 < contactVector.size(); i2++) {
                        ContactRecord contactRecord = new ContactRecord();
                        XmlNode contactNode = (XmlNode) contactVector.get(i2);
                        deviceCidHandle(contactRecord, contactNode);
                        ContactBasicHandle(contactRecord, contactNode);
                        // A missing name marks the record 3 and skips its remaining fields.
                        // writeContacts deletes such records by rawId, but only in mode 4.
                        if (contactRecord.displayName == null) {
                            contactRecord.syncState = 3;
                            contactList.add(contactRecord);
                        } else {
                            awardHandle(contactRecord, contactNode);
                            XmlNode fieldListNode = contactNode.findChild("field_list");
                            // filedListHandle dereferences its node, so an item without field_list
                            // throws and the whole reply ends in message 0.
                            filedListHandle(contactRecord, fieldListNode);
                            XmlNode addrListNode = contactNode.findChild("addr_list");
                            addressListHandle(contactRecord, addrListNode);
                            XmlNode cateNode2 = contactNode.findChild("cate");
                            cateHandle(contactRecord, cateNode2);
                            contactList.add(contactRecord);
                        }
                    }
                    Message message2 = new Message();
                    message2.what = 11;
                    handler.sendMessage(message2);
                    return;
                }
                Message message3 = new Message();
                message3.what = 11;
                handler.sendMessage(message3);
                return;
            }
            String res = xmlNode.getChildText("res");
            String msg = xmlNode.getChildText("msg");
            String result = res != null && res.matches("\\d+") ? ResponseParser.describeCode(Integer.valueOf(res)) : msg;
            Bundle bundle = new Bundle();
            if (msg == null || msg.equals("")) {
                bundle.putString("content", result);
            } else {
                bundle.putString("content", msg);
            }
            Message failureMsg = new Message();
            failureMsg.what = 0;
            failureMsg.setData(bundle);
            handler.sendMessage(failureMsg);
        } catch (Exception e) {
            e.printStackTrace();
            Bundle errorBundle2 = new Bundle();
            errorBundle2.putString("content", "数据分析异常");
            Message errorMsg = new Message();
            errorMsg.what = 0;
            errorMsg.setData(errorBundle2);
            handler.sendMessage(errorMsg);
        }
    }

    /**
     * Reconciles categoryMap with the device groups from mappingStore.listGroups(), matching by
     * exact title. A match takes over the device group's id, and if that group's accountName is
     * not "aouu" its row is updated to the local phone account. A category with no match is
     * inserted as a new visible, syncing group, and its new row id is adopted. Map keys stay
     * unchanged throughout.
     */
    private void tagHandle() {
        GroupInfo SyncedCategory;
        List groups = mappingStore.listGroups();
        Iterator cateIterator = categoryMap.entrySet().iterator();
        while (cateIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) cateIterator.next();
            SyncedCategory = (GroupInfo) entry.getValue();
            // The favourites category never becomes a device group; it is carried by the starred
            // flag instead.
            if (SyncedCategory.title.equals("收藏夹")) {
                continue;
            }
            int found = 0;
            boolean isSync = false;
            for (int i = 0; i < groups.size(); i++) {
                // The first device group with an equal title wins; later duplicates are ignored.
                if (!SyncedCategory.title.equals("收藏夹") && ((GroupInfo) groups.get(i)).title.equals(SyncedCategory.title)) {
                    String s = ((GroupInfo) groups.get(i)).accountName;
                    isSync = "aouu".equals(s);
                    SyncedCategory.kind = ((GroupInfo) groups.get(i)).id;
                    SyncedCategory.id = SyncedCategory.kind;
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                ContentValues contentvalues = new ContentValues();
                contentvalues.clear();
                contentvalues.put("title", SyncedCategory.title);
                contentvalues.put("group_visible", Integer.valueOf(1));
                contentvalues.put("should_sync", Integer.valueOf(1));
                contentvalues.put("notes", SyncedCategory.title);
                contentvalues.put("account_name", "Phone");
                contentvalues.put("account_type", "Local Phone Account");
                // ContentUris.parseId reads the new row id from the returned URI, and that id
                // becomes both kind and id.
                Uri inserted = groupWriter.resolver.insert(ContactsContract.Groups.CONTENT_URI, contentvalues);
                SyncedCategory.kind = (int) ContentUris.parseId(inserted);
                SyncedCategory.id = SyncedCategory.kind;
            } else if (!isSync) {
                ContentValues contentvalues1 = new ContentValues();
                contentvalues1.put("title", SyncedCategory.title);
                contentvalues1.put("notes", SyncedCategory.title);
                contentvalues1.put("account_name", "Phone");
                contentvalues1.put("account_type", "Local Phone Account");
                // Selects the row by the device id adopted above.
                groupWriter.resolver.update(ContactsContract.Groups.CONTENT_URI, contentvalues1, "_id=" + SyncedCategory.id, null);
            }
        }
        groups.clear();
    }

    /**
     * Reads a contact's cate children. 收藏夹 sets starred; any other name becomes ringtone and, when
     * categoryMap holds it, adds its id to groupNames. For example, if "Work" was registered and
     * tagHandle gave it device id 42, groupNames gains "42 ".
     */
    private void cateHandle(ContactRecord contactRecord, XmlNode cateNode2) {
        if (cateNode2 != null) {
            Vector cateVector = cateNode2.getChildren();
            if (cateVector != null) {
                for (int i = 0; i < cateVector.size(); i++) {
                    XmlNode csxmlnode = (XmlNode) cateVector.get(i);
                    String cateName = csxmlnode.getText();
                    if (cateName != null && cateName.length() > 0) {
                        if (cateName.equals("收藏夹")) {
                            contactRecord.starred = true;
                        } else {
                            contactRecord.ringtone = cateName;
                            if (categoryMap != null) {
                                GroupInfo group = (GroupInfo) categoryMap.get(cateName.hashCode());
                                if (group != null) {
                                    contactRecord.groupNames = contactRecord.groupNames + group.id + " ";
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns each addr_list child into a type-2 detail whose value joins street, city, state,
     * postal_code and country with semicolons. The label comes from mapAddressType, so server type
     * 1 becomes label 2, and a missing or bad type becomes 3.
     */
    private void addressListHandle(ContactRecord contactRecord, XmlNode addrListNode) {
        int addrTypeValue;
        if (addrListNode != null) {
            Vector addrVector = addrListNode.getChildren();
            if (addrVector != null) {
                for (int j = 0; j < addrVector.size(); j++) {
                    XmlNode addrNode = (XmlNode) addrVector.get(j);
                    String addrType = addrNode.getAttribute("type");
                    String addressStr = addrNode.getAttribute("street") + ";";
                    addressStr = addressStr + addrNode.getAttribute("city") + ";";
                    addressStr = addressStr + addrNode.getAttribute("state") + ";";
                    addressStr = addressStr + addrNode.getAttribute("postal_code") + ";";
                    addressStr = addressStr + addrNode.getAttribute("country");
                    try {
                        addrTypeValue = mapAddressType(Integer.valueOf(addrType));
                    } catch (Exception e) {
                        addrTypeValue = 3;
                        e.printStackTrace();
                    }
                    contactRecord.addDetail(2, addrTypeValue, addressStr);
                }
            }
        }
    }

    /**
     * Sorts each field_list child by its numeric type code: 4, 16 and 23 become type-1 details, 8
     * becomes a type-3 detail and the rest become phones through mapServerPhoneType. The node must
     * not be null, and a non-numeric type throws to the caller.
     */
    private void filedListHandle(ContactRecord contactRecord, XmlNode fieldListNode) {
        int i;
        String type;
        Vector fieldVector2 = fieldListNode.getChildren();
        if (fieldVector2 != null) {
            for (int j = 0; j < fieldVector2.size(); j++) {
                XmlNode fieldNode2 = (XmlNode) fieldVector2.get(j);
                type = fieldNode2.getAttribute("type");
                String value2 = fieldNode2.getAttribute("value");
                if (type != null && type.length() > 0) {
                    i = Integer.valueOf(type);
                    if (i == 4 || i == 16 || i == 23) {
                        contactRecord.addDetail(1, 0, value2);
                    } else if (i == 8) {
                        contactRecord.addDetail(3, 0, value2);
                    } else {
                        contactRecord.addPhone(mapServerPhoneType(i), value2);
                    }
                }
            }
        }
    }

    /**
     * Copies the optional scalar attributes: company into organization, job_title into company,
     * bornday into birthday and logo_url into nickname. logo_size is parsed into photoLength only
     * when it is numeric.
     */
    private void awardHandle(ContactRecord contactRecord, XmlNode contactNode) {
        contactRecord.organization = contactNode.getAttribute("company");
        contactRecord.company = contactNode.getAttribute("job_title");
        contactRecord.birthday = contactNode.getAttribute("bornday");
        contactRecord.nickname = contactNode.getAttribute("logo_url");
        String logoSize = contactNode.getAttribute("logo_size");
        if (logoSize != null && logoSize.length() > 0) {
            try {
                contactRecord.photoLength = Integer.valueOf(logoSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the server id and the name; a null name is what fetchFetchResponse uses to mark a
     * record for deletion.
     */
    private void ContactBasicHandle(ContactRecord contactRecord, XmlNode contactNode) {
        contactRecord.lookupKey = contactNode.getAttribute("id");
        contactRecord.displayName = contactNode.getAttribute("name");
    }

    /**
     * A cid gives rawId equal to that cid and syncState 1, which writeContacts treats as
     * delete-then-re-add. No cid gives rawId -1 and syncState 2, which is added as new. A
     * non-numeric cid throws to the caller.
     */
    private void deviceCidHandle(ContactRecord contactRecord, XmlNode contactNode) {
        String deviceCid = contactNode.getAttribute("cid");
        if (deviceCid == null || deviceCid.length() == 0) {
            contactRecord.rawId = -1;
            contactRecord.syncState = 2;
            return;
        }
        contactRecord.rawId = Integer.valueOf(deviceCid);
        contactRecord.syncState = 1;
    }

    /**
     * With nothing parsed, it zeroes phoneChanged, refreshes contactReader from the device with
     * true and posts message 10; a refresh failure is printed and the message is still posted.
     * Otherwise the work continues on a LogWriteThread.
     */
    public final void startSync() {
        if (contactList.size() == 0) {
            progress.phoneChanged = 0;
            try {
                contactReader.refreshFromContacts(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Message message = new Message();
            message.what = 10;
            handler.sendMessage(message);
            return;
        }
        new LogWriteThread(this).start();
    }

    @Override
    public final int onMessage(DownloadTask task, String s, int i) {
        return 0;
    }

    @Override
    public final int onStatus(DownloadTask task, int code) {
        return 0;
    }

    /**
     * Passes the listener on to mappingStore and groupWriter so that their progress reaches the
     * same receiver; it may be null.
     */
    public final void setListener(ProgressListener listener) {
        this.listener = listener;
        if (mappingStore != null) {
            mappingStore.listener = listener;
        }
        if (groupWriter != null) {
            groupWriter.listener = listener;
        }
    }

    /**
     * Only forwards the account name to contactReader.
     */
    public final void loadDataFile(String accountName) {
        contactReader.setAccountName(accountName);
    }

    /**
     * Routes each reply by task type: 0 is backup, 1 is restore and 3 is sync. Types 2 and 4 only
     * acknowledge: on success 2 (restore's mapping) sends message 4 and 4 (sync's mapping) message
     * 12. The bytes are decoded with the platform default
     * charset, which is UTF-8 on Android.
     */
    @Override
    public final int onData(DownloadTask downloadTask, byte[] data) {
        if (downloadTask.type == 0) {
            String responseText = new String(data);
            if (listener != null) {
                listener.onProgress(0, "正在处理返回数据...");
            }
            // Backup is the one branch whose parser has no catch of its own, so an exception there
            // leaves this method.
            parseBackupResponse(responseText);
        } else if (downloadTask.type == 1) {
            if (listener != null) {
                listener.onProgress(0, "正在处理返回数据...");
            }
            parseRestoreResponse(new String(data));
        } else if (downloadTask.type == 2) {
            if (listener != null) {
                listener.onProgress(0, "正在处理返回数据...");
            }
            XmlNode xmlNode = ResponseParser.fetch(new String(data));
            if (ResponseParser.isSuccess(xmlNode)) {
                Message message = new Message();
                message.what = 4;
                handler.sendMessage(message);
            } else {
                String res = xmlNode.getChildText("res");
                String msg = xmlNode.getChildText("msg");
                String result = res != null && res.matches("\\d+") ? ResponseParser.describeCode(Integer.valueOf(res)) : msg;
                Bundle bundle = new Bundle();
                if (msg == null || msg.equals("")) {
                    bundle.putString("content", result);
                } else {
                    bundle.putString("content", msg);
                }
                Message message = new Message();
                message.what = 0;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        } else if (downloadTask.type == 3) {
            if (listener != null) {
                listener.onProgress(0, "正在处理返回数据...");
            }
            fetchFetchResponse(new String(data));
        } else if (downloadTask.type == 4) {
            if (listener != null) {
                listener.onProgress(0, "正在处理返回数据...");
            }
            XmlNode xmlNode = ResponseParser.fetch(new String(data));
            if (ResponseParser.isSuccess(xmlNode)) {
                Message message = new Message();
                message.what = 12;
                handler.sendMessage(message);
            } else {
                String res = xmlNode.getChildText("res");
                String msg = xmlNode.getChildText("msg");
                String result = res != null && res.matches("\\d+") ? ResponseParser.describeCode(Integer.valueOf(res)) : msg;
                Bundle bundle = new Bundle();
                if (msg == null || msg.equals("")) {
                    bundle.putString("content", result);
                } else {
                    bundle.putString("content", msg);
                }
                Message message = new Message();
                message.what = 0;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
        return 0;
    }

    /**
     * Starts a restore with cleared caches and task type 1, whose reply goes to
     * parseRestoreResponse. When restoreToDevice is set, contacts are loaded first and included in
     * the request (mode 2). When it is not, the operator-2 request is queued first, contacts are
     * loaded afterwards and message 5 is posted (mode 3).
     */
    public final void startRestore(boolean restoreToDevice) {
        mappingStore.clearCaches();
        groupWriter.reset();
        this.categoryMap.clear();
        this.contactList.clear();
        this.contactsLoaded = false;
        this.restoreCompleted = false;
        if (this.listener != null) {
            this.listener.onProgress(0, "正在准备还原...");
        }
        this.startTime = System.currentTimeMillis();
        // If contactReader has no entries, the caller's choice is overridden and the full path is
        // taken.
        if (!this.contactReader.hasEntries()) {
            restoreToDevice = true;
        }
        if (restoreToDevice) {
            if (this.listener != null) {
                this.listener.onProgress(0, "正在读取联系人...");
            }
            this.mappingStore.loadContacts();
            this.contactsLoaded = true;
            this.mode = 2;
        } else {
            this.mode = 3;
        }
        // serverChanged is zeroed here, while phoneChanged keeps whatever value it had.
        this.progress.operation = this.mode;
        this.progress.serverChanged = 0;
        this.progress.startTime = this.startTime;
        if (this.listener != null) {
            this.listener.onProgress(0, "正在请求数据...");
        }
        String openUrl = buildRestoreXml(restoreToDevice);
        DownloadManager.instance.addTask(AppConfig.sessionUrl, openUrl, this, 1);
        if (!restoreToDevice) {
            if (this.listener != null) {
                this.listener.onProgress(0, "同步读取联系人...");
            }
            // In mode 3 the device contacts are read only after the request has been queued.
            this.mappingStore.loadContacts();
            this.contactsLoaded = true;
            Message message;
            message = new Message();
            message.what = 5;
            handler.sendMessage(message);
        }
    }

    /**
     * With nothing parsed, it sets phoneChanged to 0 and posts message 3; otherwise the comparison
     * runs on a CompareThread.
     */
    public final void startMerge() {
        if (contactList.size() == 0) {
            progress.phoneChanged = 0;
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
            return;
        }
        new CompareThread(this).start();
    }

    /**
     * Starts a backup. It loads contacts and groups, and for an incremental run checks whether
     * anything changed. If nothing did, it records zero counts and an end time and posts message 1
     * without contacting the server. Otherwise it queues the backup request as task type 0, whose
     * reply goes to parseBackupResponse. Exceptions are printed and no message is posted.
     */
    public final void startBackup(boolean firstTime) {
        mappingStore.clearCaches();
        // Publishes this manager's store through the static ContactReader.current field.
        ContactReader.current = mappingStore;
        groupWriter.reset();
        categoryMap.clear();
        contactList.clear();
        startTime = System.currentTimeMillis();

        if (firstTime) {
            mode = 0;
        } else {
            mode = 1;
        }
        // If contactReader has no entries, a full first-time backup is forced whatever the caller
        // asked for.
        if (!contactReader.hasEntries()) {
            mode = 0;
            firstTime = true;
        }
        progress.operation = mode;
        progress.phoneChanged = 0;
        progress.startTime = startTime;

        try {
            if (listener != null) {
                listener.onProgress(0, "正在读取联系人...");
            }
            mappingStore.loadContacts();

            if (listener != null) {
                listener.onProgress(0, "正在读取分组信息...");
            }
            mappingStore.loadGroups();

            if (!firstTime) {
                boolean result = false;
                if (listener != null) {
                    listener.onProgress(0, "正在比较...");
                }

                // The scan below stops at the first contact in state 1 or 2. Only the existence of
                // a change matters here, not the count.
                contactReader.markStatus(0, null);
                for (Map.Entry entry : (Set<Map.Entry>) mappingStore.contactsById.entrySet()) {
                    ContactRecord contact = (ContactRecord) entry.getValue();
                    if (contact.syncState == 1 || contact.syncState == 2) {
                        Log.i("HaveBackUp", "nHaveBackUp=true");
                        result = true;
                        break;
                    }
                }

                if (!result) {
                    progress.operation = mode;
                    progress.phoneChanged = 0;
                    progress.serverChanged = 0;
                    progress.endTime = System.currentTimeMillis();
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    return;
                }
            }

            if (listener != null) {
                listener.onProgress(0, "正在请求数据...");
            }
            String openUrl = buildBackupXml(mappingStore.contactsById, firstTime);

            DownloadManager.instance.addTask(AppConfig.sessionUrl, openUrl, this, 0);
            // These run right after the task is queued, not when its reply is handled.
            contactReader.refreshFromContacts(false);
            contactReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a two-way sync in mode 4. removedIds is set to null before loading so that a failed
     * run does not reuse old ids. After contacts and groups load, contactReader statuses are
     * updated and the pending ids collected. The request is queued as task type 3, whose reply
     * goes to fetchFetchResponse. Exceptions are printed and no message is posted.
     */
    public final void startMapping() {
        if (removedIds != null) {
            removedIds.clear();
        }
        removedIds = null;
        mappingStore.clearCaches();
        ContactReader.current = mappingStore;
        groupWriter.reset();
        categoryMap.clear();
        contactList.clear();
        startTime = System.currentTimeMillis();
        mode = 4;
        progress.operation = mode;
        progress.startTime = startTime;

        try {
            if (listener != null) {
                listener.onProgress(0, "正在读取联系人...");
            }
            mappingStore.loadContacts();

            if (listener != null) {
                listener.onProgress(0, "正在读取分组信息...");
            }
            mappingStore.loadGroups();

            if (listener != null) {
                listener.onProgress(0, "正在比较...");
            }

            contactReader.updateStatuses();
            // These ids must be in place before buildSyncXml on the next lines reads removedIds.
            removedIds = contactReader.getPendingIds();

            if (listener != null) {
                listener.onProgress(0, "正在请求数据...");
            }
            String openUrl = buildSyncXml(mappingStore.contactsById);
            DownloadManager.instance.addTask(AppConfig.sessionUrl, openUrl, this, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an hm_mappingcontact request that pairs each parsed record's lookupKey with the rawId
     * it holds when this is called. Records without a lookupKey are left out. Returns null if
     * serialization throws.
     */
    public final String buildMappingXml() {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        try {
            xmlSerializer.setOutput(stringWriter);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag("", "hm_mappingcontact");
            xmlSerializer.startTag("", "imei");
            xmlSerializer.text(DeviceInfo.getPhoneId(context));
            xmlSerializer.endTag("", "imei");
            xmlSerializer.startTag("", "pf");
            xmlSerializer.text(DeviceInfo.getUserAgent());
            xmlSerializer.endTag("", "pf");
            xmlSerializer.startTag("", "ver");
            xmlSerializer.text("3.30");
            xmlSerializer.endTag("", "ver");
            xmlSerializer.startTag("", "uid");
            xmlSerializer.text(AppSettings.getInstance().getActivatedName());
            xmlSerializer.endTag("", "uid");
            xmlSerializer.startTag("", "ps");
            xmlSerializer.text(HashUtil.hash(AppSettings.getInstance().getActivatedPassword()).toLowerCase());
            xmlSerializer.endTag("", "ps");
            xmlSerializer.startTag("", "list");
            for (int i = 0; i < contactList.size(); i++) {
                ContactRecord contact = (ContactRecord) contactList.get(i);
                if (contact.lookupKey != null) {
                    xmlSerializer.startTag("", "item");
                    xmlSerializer.attribute("", "id", contact.lookupKey);
                    xmlSerializer.attribute("", "cid", contact.rawId + "");
                    xmlSerializer.endTag("", "item");
                }
            }
            xmlSerializer.endTag("", "list");
            xmlSerializer.endTag("", "hm_mappingcontact");
            xmlSerializer.endDocument();
            return stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Applies contactList to the device and returns the number of successful adds and deletes.
     * State 1 replaces an existing raw contact, states 2 and 4 are added as new with rawId 0,
     * state 3 deletes by rawId only in mode 4, and other states do nothing. An empty or null list
     * returns 0 without committing.
     */
    public final int writeContacts() {
        int written;
        if (contactList != null && contactList.size() != 0) {
            int index = 0;
            int failed = 0;
            written = 0;
            while (index < contactList.size()) {
                ContactRecord contact = (ContactRecord) contactList.get(index);
                if (contact.syncState == 1) {
                    ContactsWriter writer = this.groupWriter;
                    // Only a positive rawId names a device row to remove first; -1 from a reply
                    // without a cid skips the delete.
                    if (contact.rawId > 0) {
                        writer.deleteRawContact(contact.rawId);
                        contact.rawId = 0;
                    }
                    if (writer.addContact(contact)) {
                        failed = 0;
                    } else {
                        failed = 1;
                    }
                    if (failed == 0) {
                        written++;
                    }
                } else if (contact.syncState == 2) {
                    contact.rawId = 0;
                    if (this.groupWriter.addContact(contact)) {
                        failed = 0;
                    } else {
                        failed = 1;
                    }
                    if (failed == 0) {
                        written++;
                    }
                } else if (contact.syncState == 3 && mode == 4) {
                    try {
                        this.groupWriter.deleteRawContact(contact.rawId);
                        written++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (contact.syncState == 4) {
                    contact.rawId = 0;
                    if (this.groupWriter.addContact(contact)) {
                        failed = 0;
                    } else {
                        failed = 1;
                    }
                    if (failed == 0) {
                        written++;
                    }
                } else {
                    failed = 0;
                }
                // a failed write or the last record commits the pending batch and reports progress
                if (failed == 0 && index != contactList.size() - 1) {
                    index++;
                    continue;
                }
                // With three records that all succeed, index 0 and index 1 move on without
                // committing. At index 2 the index becomes 3, one commit runs, progress shows
                // "(3/3)" and the loop ends.
                if (index == contactList.size() - 1) {
                    index++;
                }
                this.groupWriter.commit();
                if (listener != null) {
                    listener.onProgress(0, "写联系人(" + index + "/" + contactList.size() + ")");
                }
            }
        } else {
            written = 0;
        }
        return written;
    }
}
