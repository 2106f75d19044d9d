package dadi.aouu.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值产品：类型 1、2 有价格项 items，类型 3 有子分类 subCategories。
 */
public final class ChargeGroup
{
	public String id;
	public String name;
	public String type;
	public String label;
	public String isPhone;
	public String desc;
	public List<SearchResult> items = new ArrayList<SearchResult>();
	public List<Category> subCategories = new ArrayList<Category>();
}
