/*
 * Handles the confirm button of the error-report dialog. It reads five checkboxes and a free-text
 * field from page.placeholderView and builds a comma-separated list of the checked box numbers. It
 * calls submitReport with the product id and "1", unless both the selection and the description
 * are empty; then it shows a toast instead. Nothing happens when placeholderView is null.
 */
package dadi.aouu.softdesc;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.util.AppConfig;

final class ErrorReportConfirmListener implements DialogInterface.OnClickListener
{
	final ErrorReportClickListener owner;

	ErrorReportConfirmListener(ErrorReportClickListener parent)
	{
		this.owner=parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	  {
	      String selectStr="";
	      if (owner.page.placeholderView!=null)
	      {
	    	  CheckBox e1 = (CheckBox)owner.page.placeholderView.findViewById(R.id.error1);
	    	  CheckBox e2 = (CheckBox)owner.page.placeholderView.findViewById(R.id.error2);
	    	  CheckBox e3 = (CheckBox)owner.page.placeholderView.findViewById(R.id.error3);
	    	  CheckBox e4 = (CheckBox)owner.page.placeholderView.findViewById(R.id.error4);
	    	  CheckBox e5 = (CheckBox)owner.page.placeholderView.findViewById(R.id.error5);
	    	  
	    	  EditText et = (EditText)owner.page.placeholderView.findViewById(R.id.EditText01);
	    	  
	    	  // Each checked box appends ",n", so the string starts with a comma: checking boxes 2
	    	  // and 5 gives ",2,5".
	    	  if (e1.isChecked())
	    	  {
	    		  selectStr=selectStr+",1";
	    	  }
	    	  
	    	  if (e2.isChecked())
	    	  {
	    		  selectStr=selectStr+",2";
	    	  }
	    	  if (e3.isChecked())
	    	  {
	    		  selectStr=selectStr+",3";
	    	  }
	    	  if (e4.isChecked())
	    	  {
	    		  selectStr=selectStr+",4";
	    	  }	  
	    	  if (e5.isChecked())
	    	  {
	    		  selectStr=selectStr+",5";
	    	  }	    	  
	    	  
	    	  // When anything was appended, substring(1) drops the leading comma, so ",2,5"
	    	  // becomes "2,5". With nothing checked the string stays empty.
	    	  if (selectStr!="") selectStr=selectStr.substring(1, selectStr.length());
	    	  
	    	  String descString = et.getText().toString().trim();
	    	  
	    	  // The description is trimmed, so a report made only of spaces with no box checked
	    	  // counts as empty and is not sent.
	    	  if (selectStr.equals("")&&descString.equals(""))
	    	  {
	    		  Toast.makeText(owner.page, "请选择或者填写错误信息", Toast.LENGTH_SHORT).show();
	    	  }
	    	  else
		      owner.page.submitReport(AppConfig.productId, "1", selectStr, descString);
	      }
	    }
}
