/*
 * Shared codes for the whole app: business and unit type strings, menu identifiers, order-state
 * ints, activity request and result codes, request-parameter and user-field keys, payment and
 * goods-flow codes. Many groups reuse the same small values, such as "1" and "2", so a code means
 * something only within its own group and must be compared against the right constant. The keys
 * "sid", "dt", "vt", "city" and "appv" are the names GlobalFunctions.GetAsyncRequestParams sends
 * with every request. SD_CARD_TEMP_DIR is computed once, when the class loads, from the external
 * storage root, and it ends with a separator so a file name can be appended directly.
 */
package com.quariren.business.global;

import android.os.Environment;

import java.io.File;

public class Constants {

	/*1-餐厅 2-商家 3-品牌 4-物业*/
	public static final String BUSIN_TYPE_RESTAURANT = "1";
	public static final String BUSIN_TYPE_SHOP = "2";
	public static final String BUSIN_TYPE_BRAND = "3";
	public static final String BUSIN_TYPE_PROPERTY = "4";
	
	//登录标识
	public static final String SIGN = "1";
	
	//单位类型：1-餐厅 2-商家
	public static final String TYPE_RESTAURANT = "1";
	/**
	 * These hold the same values as BUSIN_TYPE_RESTAURANT and BUSIN_TYPE_SHOP, so a unit type "1"
	 * or "2" matches either pair.
	 */
	public static final String TYPE_SHOP = "2";
	
	//对账类型 1-异常订单 2-问题订单 3-汇总
	public static final String TYPE_OPEN = "1";
	public static final String TYPE_QUESTION = "2";
	public static final String TYPE_SUM = "3";
	
	/**
	 * "1" and "2" here are the same strings as TYPE_OPEN and TYPE_QUESTION, so the caller's
	 * context decides which meaning applies.
	 */
	public static final String TYPE_WARNING = "1";
	public static final String TYPE_ORDER = "2";
	
	public static final String MENU_ALL_ORDER = "19"; //账单
	
	/*菜单栏*/
	public static final String MENU_QUESTION_ORDER = "1"; //问题订单
	public static final String MENU_WARNING_ORDER = "2";  //异常订单
	public static final String MENU_RES_ACCOUNT = "3"; //餐厅统计
	/**
	 * Ids do not follow declaration order: shop account is "5" while restaurant ranking below it
	 * is "4", so match menus by constant and never by position or arithmetic.
	 */
	public static final String MENU_SHOP_ACCOUNT = "5"; // 商家统计
	public static final String MENU_RES_RANKING = "4"; //餐厅排名
	public static final String MENU_SHOP_RANKING = "6"; //商家排名
	
	/**
	 * Each statistic has separate city and province ids (25/26, 27/28, 31/32, 33/34), so changing
	 * the level means choosing another id rather than setting a flag.
	 */
	public static final String MENU_CITY_RES_SATA = "25"; //城市餐厅数据统计
	public static final String MENU_CITY_MER_SATA = "27"; //城市商家数据统计 
	public static final String MENU_CITY_BRAND_SATA = "33"; //城市品牌数据统计
	public static final String MENU_CITY_FRANC_SATA = "31"; //城市加盟商统计
	
	public static final String MENU_PROV_RES_SATA = "26"; //省份餐厅数据统计
	public static final String MENU_PROV_FRANC_SATA = "32"; //省份加盟商统计
	public static final String MENU_PROV_BRAND_SATA = "34"; //省份品牌数据统计
	public static final String MENU_PROV_MER_SATA = "28"; //省份商家数据统计 
	
	public static final String MENU_BRAND_RES = "11"; //品牌餐厅
	public static final String MENU_BRAND_SHOP = "12"; //品牌商家
	public static final String MENU_SCAN = "15"; //单据扫描
	
	//餐厅抬头统计
	public static final String MENU_SHOP_DEAL = "17";
	public static final String MENU_RES_DEAL = "16";
	/**
	 * 订货统计
	 */
	public static final String MENU_CITY_DAILY_ORDER = "23";//城市订货统计
	/**
	 * Province daily order "24" pairs with city "23", and both are separate from the general
	 * MENU_DAILY_ORDER "21".
	 */
	public static final String MENU_PROV_DAILY_ORDER = "24";
	
	//订货统计
	public static final String MENU_DAILY_ORDER = "21";//订货统计
	public static final String MENU_MINE = "30";//我的
	public static final String MENU_UP_POSITION = "22";//上报位置
	
	//品牌抬头统计
	public static final String MENU_PROPERTY_ACCOUNT = "7"; //物业抬头统计
	public static final String MENU_PROPERTY_RANKING = "8"; //物业排名
	public static final String MENU_BRAND_ACCOUNT = "9"; //品牌抬头统计
	public static final String MENU_BRAND_RANKING = "10"; //品牌排名
	public static final String MENU_BRAND_ACTIVITY = "14"; //品牌活动
	public static final String MENU_BRAND_DEAL = "18";//品牌交易统计
	
	//货物种类
	public static final int ORDER_DISTRIBUTION = 0x03; //配货中
	/**
	 * These are ints written in hex, 0x02 to 0x07, with 0x02 declared last.
	 */
	public static final int ORDER_ORDER = 0x04; //下单中
	public static final int ORDER_DELIVERY = 0x05; //配送中
	public static final int ORDER_DISPATCH = 0x06; //调配中
	public static final int ORDER_SIGN = 0x07; //签收中
	public static final int ORDER_WARN = 0x02; //订单失败
	
	/**
	 * The ORDER_TYPE_ values repeat the ORDER_ values one for one, so comparing a state against
	 * either set gives the same result only while the two groups are kept identical.
	 */
	public static final int ORDER_TYPE_DISTRIBUTION= 0x03; //配货中
	public static final int ORDER_TYPE_ORDER= 0x04; //下单中
	public static final int ORDER_TYPE_DELIVERY= 0x05; //配送中
	public static final int ORDER_TYPE_DISPATCH= 0x06; //调配中
	public static final int ORDER_TYPE_SIGN= 0x07; //签收中
	public static final int ORDER_TYPE_WARN= 0x02; //异常订单
	
	//机器常量
	public static final int PAGE = 500;
    public static final long START_PAGE_WAIT_TIMES = 1000;
	
    /**
     * Renaming any of these changes the parameter names that GetAsyncRequestParams sends to the
     * server.
     */
    public static final String APP_VERSION = "appv";
    public static final String DEVICE_TYPE = "dt";
    public static final String VERSION_TYPE = "vt";
    
    //商品ID
    public static final String GOODS_ID = "goods_id";
    
	/**
	 * 通信请求操作码
	 */
	public static final int REQUEST_CODE_FOR_SIGN = 1001;//登录
	/**
	 * The request codes 1001 to 1005 are distinct, so a result returned through
	 * startActivityForResult can be told apart by its code; TryLogin passes its caller's code
	 * through unchanged.
	 */
	public static final int REQUEST_CODE_FOR_LOGIN = 1002;
	public static final int REQUEST_CODE_FOR_FORGET_PWD = 1003;
	public static final int REQUEST_CODE_FOR_ORDER_DETAIL = 1004;
	public static final int REQUEST_CODE_FOR_CITY=1005; //城市选择列表
	
	
	/**
	 * 通信请求返回码
	 */
	public static final int RESULT_CODE_FOR_LOGIN_SUCCESS = 0;
	public static final int RESULT_CODE_FOR_LOGIN_CANCEL = -1;
	
	//磁盘空间
	public static final String SD_CARD_TEMP_DIR = Environment.getExternalStorageDirectory()+ File.separator + "tempFile" + File.separator;
	
	//用户字段
	public static final String USER_SESSION_ID = "sid";
	/**
	 * "sid" and "city" are also request-parameter keys in GetAsyncRequestParams, so a stored user
	 * field and the parameter sent share one name.
	 */
	public static final String USER_ID = "uid";
	public static final String USER_NAME = "user_name";
	public static final String USER_PSW = "user_psw";
	public static final String USER_ROLE = "role";
	public static final String CITY = "city";
	public static final String USER_AREA = "area";
	
	//图表分组级别
	public static final String GROUP_LEVEL_CITY = "city";
	/**
	 * GROUP_LEVEL_CITY is the same string "city" as the CITY user-field key.
	 */
	public static final String GROUP_LEVEL_PROV = "province";
	
	//支付方式
	public static final String PAY_TYPE_WXPAY = "10";
	public static final String PAY_TYPE_ALIPAY = "9";
	
	//货物流向
	public static final String MOVE_TYPE_RESTUARANT = "1"; //餐厅
	public static final String MOVE_TYPE_SHOP = "2"; //商家
	public static final String MOVE_TYPE_EXPRESS = "3"; //物流
	
	/**
	 * Return-flow codes reuse "1" and "2" from the goods-flow direction above.
	 */
	public static final String MOVE_TYPE_SUBMIT = "1"; //餐厅提退货
	public static final String MOVE_TYPE_SOLVE = "2"; //商家解决退货
			
	//快速问题
	public static final String MOVE_TYPE_QRESTAURANT = "3"; //餐厅快速问题
	/**
	 * Quick-problem codes continue at "3" to "5", and "3" equals MOVE_TYPE_EXPRESS.
	 */
	public static final String MOVE_TYPE_QSHOP = "4"; //商家快速问题
	public static final String MOVE_TYPE_QEXPRESS = "5"; //物流快速问题
	
}
