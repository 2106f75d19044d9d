/*
 * Collects phone numbers that pass a format check into phones as TextHolder entries, each keeping
 * the text exactly as entered. Null or blank input adds nothing.
 */
package dadi.app.RechargePage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dadi.aouu.model.TextHolder;

public final class PhoneNumberInput {
	public String text = "";
	public String label = "";
	/** TextHolder */
	public List phones = new ArrayList();

	/** 校验号码格式，通过则把原输入加入phones列表 */
	public final void addNumber(String tel, boolean checkLocalFormat) {
		boolean b = false;
		if (tel != null && tel.trim().length() != 0) {
			String number = tel.replaceAll("-", "");
			// Dashes are dropped before the check. A number of 11 or more digits not starting with
			// 0 passes when its last 11 digits match 1 followed by ten digits, so "138-0013-8000"
			// passes.
			if (!number.startsWith("0") && number.length() >= 11) {
				String s = number;
				if (number.length() >= 11)
					s = number.substring(number.length() - 11);
				Pattern p = Pattern.compile("^1\\d{10}$");
				Matcher m = p.matcher(s);
				b = m.matches();
			} else if (!number.startsWith("0") && number.length() >= 7) {
				if (checkLocalFormat)
					b = true;
			} else {
				if (number.startsWith("0"))
					if (checkLocalFormat)
						b = true;
			}
		}

		if (b) {
			TextHolder holder = new TextHolder();
			holder.text = tel;
			phones.add(holder);
		}
	}

}
