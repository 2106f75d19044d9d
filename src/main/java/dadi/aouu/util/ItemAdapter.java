/*
 * Backs an Android list with a mutable List of ListItem rows, each naming its own layout resource
 * and carrying the text, bitmaps and flags that layout shows. Callers fill rows through the add,
 * insert and set methods, which choose a layoutId and map their arguments onto ListItem fields.
 * getView later inflates that layout and copies the fields into views by branching on layoutId.
 * Row buttons get their position as tag and share the one click listener given at construction.
 * None of the mutators notify the list view, so callers must refresh it after changing items.
 */
package dadi.aouu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import dadi.app.R;

import java.util.ArrayList;
import java.util.List;

public final class ItemAdapter extends BaseAdapter
{
	private Context context;
	private OnClickListener clickListener;
	/**
	 * Raw list of ListItem; every accessor casts its elements to ListItem, so anything else placed
	 * here fails at the next read.
	 */
	public List             items;

	public int modeNormal = 0, modeSelect = 1;
	public boolean selectable = false, multiSelect = false;
	/**
	 * -1 means no default; rows whose own layoutId is -1 use this layout when it is set.
	 */
	public int defaultLayout = -1;

	public final ListItem getEntry(int position)
	{
		return (ListItem) items.get(position);
	}

	/**
	 * Takes the size before the loop because each remove(0) shrinks the list; reading size inside
	 * the condition would stop halfway.
	 */
	public final void clear()
	{
		int length = items.size();
		for (int i = 0; i < length; i++)
		{
			items.remove(0);
		}
	}

	/**
	 * Replaces an existing row, so position must already be in range or the list throws. Unlike
	 * addHistoryItem, orderTime goes to subText (shown in noteText03) and serialTxt goes to
	 * timeText, and highlighted stays false.
	 */
	public final void setItem(
			int position, 
			Bitmap logo,
			CharSequence nameTxt, 
			CharSequence priceTxt,
            CharSequence orderTime, 
            CharSequence serialTxt,
            int isCannel)
	{
		ListItem listItem = new ListItem(this);
		listItem.logo = logo;
		listItem.layoutId = R.layout.pshistory_list;
		listItem.title = nameTxt;
		listItem.note = priceTxt;
		listItem.subText = orderTime;
		listItem.timeText = serialTxt;
		listItem.actionMode = isCannel;
		items.set(position, listItem);
	}

	public final void setLogo(Bitmap logo, int pos)
	{
		// Silently ignores positions outside the list and null rows. The new bitmap shows only
		// after the view is redrawn.
		if (pos < 0 || pos >= items.size())
			;
		else if (items.get(pos) != null)
			((ListItem) items.get(pos)).logo = logo;
	}

	/**
	 * Appends a score_list row; image fills the scoreImage view next to the logo.
	 */
	public final void addScoreItem(Bitmap logo, Bitmap image, CharSequence name,
			CharSequence note)
	{
		ListItem listItem = new ListItem(this);
		listItem.logo = logo;
		listItem.scoreImage = image;
		listItem.layoutId = R.layout.score_list;
		listItem.title = name;
		listItem.note = note;
		items.add(listItem);
	}

	/**
	 * Appends an ebooklist row; number is shown in the download count view, and a null logo shows
	 * the ebook background drawable.
	 */
	public final void addEbookItem(Bitmap logo, Bitmap image, CharSequence name,
			CharSequence note,
			CharSequence number)
	{
		ListItem listItem = new ListItem(this);
		listItem.logo = logo;
		listItem.scoreImage = image;
		listItem.layoutId = R.layout.ebooklist;
		listItem.title = name;
		listItem.note = note;
		listItem.subText = number;
		items.add(listItem);
	}

	/**
	 * Appends a row with a caller-chosen layout; passing -1 makes getView fall back to
	 * defaultLayout.
	 */
	public final void addLayoutItem(Bitmap logo, CharSequence name,
			CharSequence note,
			int layoutId)
	{
		ListItem listItem = new ListItem(this);
		listItem.logo = logo;
		listItem.layoutId = layoutId;
		listItem.title = name;
		listItem.note = note;
		items.add(listItem);
	}

	/**
	 * Appends a cate_list row whose number appears in the numText view.
	 */
	public final void addCateItem(Bitmap logo, CharSequence name,
			CharSequence note,
			CharSequence number)
	{
		ListItem listItem = new ListItem(this);
		listItem.logo = logo;
		listItem.layoutId = R.layout.cate_list;
		listItem.title = name;
		listItem.note = note;
		listItem.subText = number;
		items.add(listItem);
	}

	/**
	 * isCannel becomes actionMode, which getView reads as 0 hidden cancel button, 1 clickable
	 * cancel button, 2 submitted look. isSpecial turns the price text red.
	 */
	public final void addHistoryItem(Bitmap logo, CharSequence nameTxt,
			CharSequence priceTxt,
            CharSequence serialTxt, CharSequence orderTime, int isCannel,
            boolean isSpecial )
	{
		ListItem listItem = new ListItem(this);
		listItem.logo = logo;
		listItem.layoutId = R.layout.pshistory_list;
		listItem.title = nameTxt;
		listItem.note = priceTxt;
		listItem.subText = serialTxt;
		listItem.timeText = orderTime;
		listItem.actionMode = isCannel;
		listItem.highlighted = isSpecial;
		items.add(listItem);
	}

	/**
	 * type becomes callType: 1 shows the incoming icon, 2 the outgoing icon, any other value the
	 * missed icon.
	 */
	public final void addTwoLineItem(CharSequence name, CharSequence number,
			int type)
	{
		ListItem listItem = new ListItem(this);
		listItem.layoutId = R.layout.twolineonelist;
		listItem.title = name;
		listItem.note = number;
		listItem.callType = type;
		items.add(listItem);
	}

	/**
	 * Appends a comment_list row to the end; insertCommentItem puts the same kind of row at the
	 * head.
	 */
	public final void addCommentItem(CharSequence user, CharSequence time,
			CharSequence comment)
	{
		ListItem listItem = new ListItem(this);
		listItem.layoutId = R.layout.comment_list;
		listItem.title = user;
		listItem.note = time;
		listItem.subText = comment;
		items.add(listItem);
	}

	/**
	 * Has no bounds check, so a bad pos throws. The checkbox reflects the change only after a
	 * redraw.
	 */
	public final void setChecked(boolean selected, int pos)
	{
		ListItem listItem = (ListItem) items.get(pos);
		listItem.checked = selected;
	}

	/**
	 * Scans every row, so the cost grows with the list size.
	 */
	public final int getCheckedCount()
	{
		int count = 0;
		for (int i = 0; i < items.size(); i++)
		{
			ListItem listItem = (ListItem) items.get(i);
			if (listItem.checked)
				count++;
		}
		return count;
	}

	public final CharSequence getTitle(int position)
	{
		ListItem listItem = (ListItem) items.get(position);
		return listItem.title;
	}

	/**
	 * Same as addLayoutItem without a logo; headerTxt goes to title and interTxt to note.
	 */
	public final void addTypedItem(CharSequence headerTxt,
			CharSequence interTxt,
            int layoutId)
	{
		ListItem listItem = new ListItem(this);
		listItem.layoutId = layoutId;
		listItem.title = headerTxt;
		listItem.note = interTxt;
		items.add(listItem);
	}

	public final void insertCommentItem(CharSequence user, CharSequence time,
			CharSequence comment)
	{
		ListItem listItem = new ListItem(this);
		listItem.layoutId = R.layout.comment_list;
		listItem.title = user;
		listItem.note = time;
		listItem.subText = comment;
		// Inserting at index 0 shifts every existing row down by one. Position tags already set on
		// buttons stay stale until the list is redrawn.
		items.add(0, listItem);
	}

	public final CharSequence getNote(int position)
	{
		ListItem listItem = (ListItem) items.get(position);
		return listItem.note;
	}

	public final boolean isChecked(int position)
	{
		ListItem listItem = (ListItem) items.get(position);
		return listItem.checked;
	}

	public final void removeItem(int position)
	{
		// Out-of-range positions are ignored. Later rows shift up, so their stored position tags
		// need a redraw.
		if (position < 0 || position >= items.size())
			;
		else
			items.remove(position);
	}

	/**
	 * context is used only for the layout inflater, and clickListener is attached to every row
	 * button that getView wires up.
	 */
	public ItemAdapter(Context context, OnClickListener clickListener)
	{
		this.context = context;
		this.clickListener = clickListener;
		items = new ArrayList();
	}

	@Override
	public final int getCount()
	{
		// Guards against null because items is public and callers may replace it.
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int paramInt)
	{
		// Returns the row title, not the ListItem; use getEntry for the whole row.
		return ((ListItem) items.get(paramInt)).title;
	}

	@Override
	public final long getItemId(int paramInt)
	{
		// Returns the position itself, so ids change when rows are inserted or removed.
		return paramInt;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{
		// Inflates a fresh view on every call instead of reusing the passed view. Each branch
		// below looks up child views by id and casts them, so the casts must match the view types
		// in that layout file or a ClassCastException follows.
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		int layoutId = ((ListItem) items.get(position)).layoutId;
		// items without their own layout fall back to the default one, if set
		if (layoutId == -1)
		{
			// When both the row layout and defaultLayout are -1, the incoming view, possibly null,
			// is returned untouched. A default-layout row matches none of the branches below, so
			// its inflated view stays unfilled.
			if (defaultLayout != -1)
				view = layoutInflater.inflate(defaultLayout, null);
		} else
		{
			view = layoutInflater.inflate(
					((ListItem) items.get(position)).layoutId, null);
		}
		// Rows are filled by comparing layoutId against known layouts in turn. A layout given to
		// addLayoutItem that is not listed here is returned inflated but unfilled.
		if (R.layout.ebooklist == ((ListItem) items.get(position)).layoutId)
		{
			ImageView logoView = (ImageView) view
					.findViewById(R.id.logoImage);
			// A null logo shows the ebook background drawable instead of leaving the image empty.
			if (((ListItem) items.get(position)).logo == null)
			{
				logoView.setImageResource(R.drawable.ebookbg);
			} else
			{
				logoView
						.setImageBitmap(((ListItem) items.get(position)).logo);
			}

			TextView nameText = (TextView) view
					.findViewById(R.id.nameText);
			nameText.setText(((ListItem) items.get(position)).title);

			Button downloadBtn = (Button) view
					.findViewById(R.id.downloadButton);
			// The tag carries the row position so the shared click listener can tell which row's
			// button was pressed.
			downloadBtn.setTag(Integer.valueOf(position));
			downloadBtn.setOnClickListener(this.clickListener);

			TextView countText = (TextView) view
					.findViewById(R.id.downloadcount);
			countText.setText(((ListItem) items.get(position)).subText);

			ImageView scoreImage = (ImageView) view
					.findViewById(R.id.scoreImage);
			scoreImage.setImageBitmap(((ListItem) items.get(position)).scoreImage);

			TextView note = (TextView) view.findViewById(R.id.note);
			note.setText(((ListItem) items.get(position)).note);
		} 
		else if (R.layout.recommend_list == ((ListItem) items.get(position)).layoutId)
		{
			ImageView logoView = (ImageView) view
					.findViewById(R.id.logoImage);
			if (((ListItem) items.get(position)).logo == null)
			{
				logoView.setImageResource(R.drawable.defaultlogo);
			} 
			else
			{
				logoView
						.setImageBitmap(((ListItem) items.get(position)).logo);
			}

			TextView nameText = (TextView) view
					.findViewById(R.id.nameText);
			nameText.setText(((ListItem) items.get(position)).title);

			TextView noteText = (TextView) view
					.findViewById(R.id.noteText);
			noteText.setText(((ListItem) items.get(position)).note);

			// Here the download control is an ImageView, not a Button as in the ebook and score
			// rows.
			ImageView downloadBtn = (ImageView) view
					.findViewById(R.id.downloadButton);
			downloadBtn.setTag(Integer.valueOf(position));
			downloadBtn.setOnClickListener(this.clickListener);
		} 
		else if (R.layout.score_list == ((ListItem) items.get(position)).layoutId)
		{
			ImageView logoView = (ImageView) view
					.findViewById(R.id.logoImage);
			if (((ListItem) items.get(position)).logo == null)
			{
				logoView.setImageResource(R.drawable.defaultlogo);
			} 
			else
			{
				logoView
						.setImageBitmap(((ListItem) items.get(position)).logo);
			}

			TextView nameText = (TextView) view
					.findViewById(R.id.nameText);
			nameText.setText(((ListItem) items.get(position)).title);

			TextView noteText = (TextView) view
					.findViewById(R.id.noteText);
			noteText.setText(((ListItem) items.get(position)).note);

			ImageView scoreImage = (ImageView) view
					.findViewById(R.id.scoreImage);
			scoreImage.setImageBitmap(((ListItem) items.get(position)).scoreImage);

			Button downloadBtn = (Button) view
					.findViewById(R.id.downloadButton);
			downloadBtn.setTag(Integer.valueOf(position));
			downloadBtn.setOnClickListener(this.clickListener);
		} 
		else if (R.layout.cate_list == ((ListItem) items.get(position)).layoutId)
		{
			ImageView logoView = (ImageView) view
					.findViewById(R.id.logoImage);
			if (((ListItem) items.get(position)).logo == null)
			{
				logoView.setImageResource(R.drawable.defaultlogo);
			} else
			{
				logoView
						.setImageBitmap(((ListItem) items.get(position)).logo);
			}

			TextView nameText = (TextView) view
					.findViewById(R.id.nameText);
			nameText.setText(((ListItem) items.get(position)).title);

			TextView activeCount = (TextView) view
					.findViewById(R.id.noteText);
			activeCount.setText(((ListItem) items.get(position)).note);

			// The cate row's third text, subText, goes to numText.
			TextView totalCount = (TextView) view
					.findViewById(R.id.numText);
			totalCount.setText(((ListItem) items.get(position)).subText);
		}
		else if (R.layout.subject_list == ((ListItem) items.get(position)).layoutId)
		{
			ImageView logoView = (ImageView) view
					.findViewById(R.id.logoImage);
			if (((ListItem) items.get(position)).logo == null)
			{
				logoView.setImageResource(R.drawable.defaultsubject);
			} else
			{
				logoView
						.setImageBitmap(((ListItem) items.get(position)).logo);
			}

			TextView nameText = (TextView) view
					.findViewById(R.id.nameText);
			nameText.setText(((ListItem) items.get(position)).title);

			TextView activeCount = (TextView) view
					.findViewById(R.id.noteText);
			activeCount.setText(((ListItem) items.get(position)).note);
		}
		else if (R.layout.comment_list == ((ListItem) items.get(position)).layoutId)
		{
			TextView nameText = (TextView) view
					.findViewById(R.id.usenameText);
			nameText.setText(((ListItem) items.get(position)).title);

			TextView timeText = (TextView) view
					.findViewById(R.id.timeText);
			timeText.setText(((ListItem) items.get(position)).note);

			TextView commentText = (TextView) view
					.findViewById(R.id.noteText);
			commentText.setText(((ListItem) items.get(position)).subText);
		} 
		else if (R.layout.suggest_list == ((ListItem) items.get(position)).layoutId)
		{
			TextView liuyanView = (TextView) view
					.findViewById(R.id.liuyanText);
			liuyanView.setText(((ListItem) items.get(position)).title);

			TextView huifuView = (TextView) view
					.findViewById(R.id.huifuText);
			huifuView.setText(((ListItem) items.get(position)).note);
		} 
		else if (R.layout.pay_list == ((ListItem) items.get(position)).layoutId)
		{
			ImageView logoView = (ImageView) view
					.findViewById(R.id.logoImage);
			if (((ListItem) items.get(position)).logo == null)
			{
				logoView.setImageResource(R.drawable.defaultlogo);
			} else
			{
				logoView
						.setImageBitmap(((ListItem) items.get(position)).logo);
			}
			TextView nameText = (TextView) view
					.findViewById(R.id.nameText);
			nameText.setText(((ListItem) items.get(position)).title);

			TextView timeText = (TextView) view
					.findViewById(R.id.noteText);
			timeText.setText(((ListItem) items.get(position)).note);

		}
		else if (R.layout.phonemenu == ((ListItem) items.get(position)).layoutId)
		{
			ImageView logoView = (ImageView) view
					.findViewById(R.id.ImageView01);
			// Shows iconRes, which no method here sets; callers must set it on the ListItem
			// directly.
			logoView.setImageResource(((ListItem) items.get(position)).iconRes);

			TextView textView = (TextView) view
					.findViewById(R.id.myTextView1);
			textView.setText(((ListItem) items.get(position)).title);
		} 
		else if (R.layout.twolinemullist == ((ListItem) items.get(position)).layoutId)
		{
			CheckBox checkBox = (CheckBox) view
					.findViewById(R.id.CheckBox01);
			// Makes the checkbox display-only, so taps reach the row; the checked state changes
			// through setChecked and a redraw.
			checkBox.setClickable(false);
			checkBox.setChecked(((ListItem) items.get(position)).checked);

			TextView action = (TextView) view
					.findViewById(R.id.myTextView1);
			action.setText(((ListItem) items.get(position)).title);

			TextView number = (TextView) view
					.findViewById(R.id.myTextView2);
			number.setText(((ListItem) items.get(position)).note);
		} 
		else if (R.layout.twolineonelist == ((ListItem) items.get(position)).layoutId)
		{
			CheckBox checkBox = (CheckBox) view
					.findViewById(R.id.CheckBox01);
			checkBox.setClickable(false);
			checkBox.setChecked(((ListItem) items.get(position)).checked);

			TextView number = (TextView) view
					.findViewById(R.id.myTextView2);
			number.setText(((ListItem) items.get(position)).note);

			TextView action = (TextView) view
					.findViewById(R.id.myTextView1);
			ImageView callType = (ImageView) view
					.findViewById(R.id.ImageView01);

			action.setText(((ListItem) items.get(position)).title);

			// callType 0, the ListItem default, falls into the last branch and shows the missed
			// icon.
			if (((ListItem) items.get(position)).callType == 1)
			{
				callType.setBackgroundResource(R.drawable.sym_call_incoming);
			} 
			else if (((ListItem) items.get(position)).callType == 2)
			{
				callType.setBackgroundResource(R.drawable.sym_call_outgoing);
			} 
			else
			{
				callType.setBackgroundResource(R.drawable.sym_call_missed);
			}
		} 
		else if (R.layout.historytrafflist == ((ListItem) items.get(position)).layoutId)
		{
			CheckBox checkBox = (CheckBox) view
					.findViewById(R.id.CheckBox01);
			checkBox.setClickable(false);
			checkBox.setChecked(((ListItem) items.get(position)).checked);

			TextView used = (TextView) view
					.findViewById(R.id.myTextView1);
			used.setText(((ListItem) items.get(position)).title);

			TextView totalView = (TextView) view
					.findViewById(R.id.myTextView2);
			totalView.setText(((ListItem) items.get(position)).note);
		} 
		else if (R.layout.historylist == ((ListItem) items.get(position)).layoutId)
		{
			CheckBox checkBox = (CheckBox) view
					.findViewById(R.id.CheckBox01);
			checkBox.setClickable(false);
			checkBox.setChecked(((ListItem) items.get(position)).checked);

			TextView action = (TextView) view
					.findViewById(R.id.myTextView1);
			action.setText(((ListItem) items.get(position)).title);
		} 
		else if (R.layout.pshistory_list == ((ListItem) items.get(position)).layoutId)
		{
			ImageView logoView = (ImageView) view
					.findViewById(R.id.logoImage);
			if (((ListItem) items.get(position)).logo == null)
			{
				logoView.setImageResource(R.drawable.defaultlogo);
			} 
			else
			{
				logoView
						.setImageBitmap(((ListItem) items.get(position)).logo);
			}

			TextView nameText = (TextView) view
					.findViewById(R.id.nameText);
			nameText.setText(((ListItem) items.get(position)).title);

			view.findViewById(R.id.noteText01);
			TextView textView02 = (TextView) view
					.findViewById(R.id.noteText02);
			TextView contentText = (TextView) view
					.findViewById(R.id.noteText03);

			textView02.setText(((ListItem) items.get(position)).note);

			// No branch resets the colour; this is safe because each call inflates a fresh view.
			if (((ListItem) items.get(position)).highlighted)
			{
				textView02.setTextColor(Color.RED);
			}

			contentText.setText(((ListItem) items.get(position)).subText);

			TextView timeText = (TextView) view
					.findViewById(R.id.timeText);
			timeText.setText(((ListItem) items.get(position)).timeText);

			Button cancelButton = (Button) view
					.findViewById(R.id.cancelButton);
			// actionMode 0 hides the cancel button. Mode 1 shows it with the tag and click
			// listener. Mode 2 shows the submitted background with a tag but attaches no listener.
			// Other values leave the button as inflated.
			if (((ListItem) items.get(position)).actionMode == 0)
			{
				cancelButton.setVisibility(View.GONE);
			} 
			else if (((ListItem) items.get(position)).actionMode == 1)
			{
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setTag(Integer.valueOf(position));
				cancelButton.setOnClickListener(this.clickListener);
			} 
			else if (((ListItem) items.get(position)).actionMode == 2)
			{
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setBackgroundResource(R.drawable.submited);
				cancelButton.setTag(Integer.valueOf(position));
			}
		} 
		else if (R.layout.pshistory_list02 == ((ListItem) items.get(position)).layoutId)
		{
			TextView numText = (TextView) view
					.findViewById(R.id.nameText);
			numText.setText(((ListItem) items.get(position)).title);

			TextView contentText = (TextView) view
					.findViewById(R.id.noteText01);
			contentText.setText(((ListItem) items.get(position)).note);
		} 
		else if (R.layout.msglistitem == ((ListItem) items.get(position)).layoutId)
		{
			CheckBox checkBox = (CheckBox) view
					.findViewById(R.id.CheckBoxSelect);
			checkBox.setClickable(false);
			checkBox.setChecked(((ListItem) items.get(position)).checked);

			TextView numText = (TextView) view
					.findViewById(R.id.TextViewNum);
			numText.setText(((ListItem) items.get(position)).title);

			TextView contentText = (TextView) view
					.findViewById(R.id.TextViewContent);
			contentText.setText(((ListItem) items.get(position)).note);
		}
		return view;
	}
}
