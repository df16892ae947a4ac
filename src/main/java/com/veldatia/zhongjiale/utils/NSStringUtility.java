/*
 * Turns JSON text from server responses into Gson-built lists, maps and beans, validates phone
 * numbers and passwords, builds GET URLs, and formats prices, scores, city names and ID numbers
 * for display. The string-taking parsers wrap the text in a JSONObject and pick out the array
 * under "List" or "messageList". Some of them do this only when "statusCode" is 1. When the text
 * is not a JSON object, or the array is absent or empty, they return an empty list rather than
 * null. Every method is static and builds its own Gson or DecimalFormat, so there is no shared
 * state.
 */
package com.veldatia.zhongjiale.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldatia.zhongjiale.bean.Coupon;
import com.veldatia.zhongjiale.bean.HotelComment;
import com.veldatia.zhongjiale.bean.HotelOrderDetail;
import com.veldatia.zhongjiale.response.MessageResult.SystemMessage;
import com.veldatia.zhongjiale.bean.TicketWallet;
import com.veldatia.zhongjiale.constant.VerifyResult;
import com.veldatia.zhongjiale.hotelfiltrate.HotelDetail.RoomInfo;
import com.calbedor.tools.CommonUtility;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NSStringUtility {

    /**
     * 将JSONArray转化为List<Map<String, Object>>
     * 
     * @param target
     * @return
     */
    public static List<Map<String, Object>> convertJsonArrayToList(JSONArray target) {
        // Gson reads untyped JSON numbers into Map<String, Object> as Double, so an element
        // {"id":3} comes back with the value 3.0, not 3.
        Gson gson = new Gson();
        List<Map<String, Object>> list = gson.fromJson(target.toString(),
                new TypeToken<List<Map<String, Object>>>() {
                }.getType());
        return list;
    }

    /**
     * 将JSONArray转化为List<Map<String, String>>
     * 
     * @param target
     * @return
     */
    public static List<Map<String, String>> convertJsonArrayToListString(JSONArray target) {
        // With String as the value type, Gson returns numbers and booleans as their text, so 3
        // becomes "3" and true becomes "true". A nested object or array value makes Gson throw
        // instead.
        Gson gson = new Gson();
        List<Map<String, String>> list = gson.fromJson(target.toString(),
                new TypeToken<List<Map<String, String>>>() {
                }.getType());
        return list;
    }
    
    /**
     * 将JSONObject转化为Map<String, String>
     * 
     * @param target
     * @return
     */
    public static Map<String, String> convertJsonObjectToMapString(JSONObject target) {
        Gson gson = new Gson();
        Map<String, String> map = gson.fromJson(target.toString(), new TypeToken<Map<String, String>>() {
        }.getType());
        return map;
    }

    /**
     * 获取列表
     * 
     * @param target
     * @return
     */
    public static List<Map<String, String>> convertJsonArrayToListByString(JSONArray target) {
        // Does the same conversion as convertJsonArrayToListString.
        Gson gson = new Gson();
        List<Map<String, String>> list = gson.fromJson(target.toString(),
                new TypeToken<List<Map<String, String>>>() {
                }.getType());
        return list;
    }

    /**
     * 获取列表
     * 
     * @param result
     * @return
     */
    public static List<Map<String, String>> convertJsonArrayToListByString(String result) {
        // Starts from an empty list so that a parse failure, or a missing or empty "List" array,
        // still returns something iterable. Unlike getJSONObjectListByString, it never looks at
        // "statusCode".
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        JSONObject json_result = null;
        try {
            json_result = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json_result == null) {
            return list;
        }
        JSONArray array_list = json_result.optJSONArray("List");
        if (array_list != null && array_list.length() > 0) {
            Gson gson = new Gson();
            list = gson.fromJson(array_list.toString(),
                    new TypeToken<List<Map<String, String>>>() {
                    }.getType());
        }
        return list;
    }

    /**
     * 获取列表，并且在每一个map中添加一个“flag”记录是否被选中，默认状态选中第一项
     * 
     * @param target
     * @return
     */
    public static List<Map<String, String>> convertJsonArrayToListByStringAddFlag(JSONArray target) {
        // Gson returns mutable maps, so "flag" can be written into each element afterwards. Only
        // index 0 gets "true", and an empty array yields an empty list with nothing flagged.
        Gson gson = new Gson();
        List<Map<String, String>> list = gson.fromJson(target.toString(),
                new TypeToken<List<Map<String, String>>>() {
                }.getType());
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    list.get(i).put("flag", "true");
                } else {
                    list.get(i).put("flag", "false");
                }
            }
            return list;
        } else {
            return list;
        }
    }

    /**
     * 检查电话格式是否正确
     * 
     * @param phone
     * @return
     */
    public static boolean isCorrectPhone(String phone) {
        boolean isCorrect = false;
        // A null, empty or non-11-character string fails before the regex is compiled.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return isCorrect;
        }
        // Requires one of the prefixes 13, 15, 18 or 17 followed by nine digits. For example,
        // "13812345678" passes and "14812345678" fails.
        String check = "^(13|15|18|17)\\d{9}$";
        Pattern p = Pattern.compile(check);
        Matcher m = p.matcher(phone);
        if (m.matches())
            isCorrect = true;
        return isCorrect;
    }

    /**
     * 检查密码是否非空且长度在6到20位之间
     * 
     * @param password
     * @return
     */
    public static boolean isCorrectPassword(String password) {
        if (TextUtils.isEmpty(password) || password.length() > 20 || password.length() < 6) {
            return false;
        }
        return true;
    }

    /**
     * 验证密码
     * 
     * @param password
     * @return
     */
    public static VerifyResult verifyPassWord(String password) {
        VerifyResult result;
        // The checks run in order, so an empty password reports EMPTY before any length check. A
        // 5-character password reports TOSHORT even if it also has bad characters.
        if (TextUtils.isEmpty(password)) {
            result = VerifyResult.EMPTY;
        } else if (password.length() < 6) {
            result = VerifyResult.TOSHORT;
        } else if (password.length() > 20) {
            result = VerifyResult.TOLONG;
        } else {
            // Only ASCII letters and digits are accepted. The length checks above already
            // guarantee the two characters this pattern needs, so "abc_12" reaches here and gives
            // WRONGCHARACTER.
            String check = "[a-zA-Z0-9][a-zA-Z0-9]+";
            Pattern p = Pattern.compile(check);
            Matcher m = p.matcher(password);
            result = VerifyResult.WRONGCHARACTER;
            if (m.matches()) {
                result = VerifyResult.OK;
            }
        }
        return result;
    }

    /**
     * 验证移动电话
     * 
     * @param mobile
     * @return
     */
    public static VerifyResult verifyMobile(String mobile) {
        VerifyResult result;
        // Unlike isCorrectPhone, there is no separate length test; the regex alone enforces 11
        // digits. This method therefore never returns TOSHORT or TOLONG.
        if (TextUtils.isEmpty(mobile)) {
            result = VerifyResult.EMPTY;
        } else {
            String check = "^(13|15|18|17)\\d{9}$";
            Pattern p = Pattern.compile(check);
            Matcher m = p.matcher(mobile);
            result = VerifyResult.WRONGCHARACTER;
            if (m.matches()) {
                result = VerifyResult.OK;
            }
        }
        return result;
    }

    /**
     * 获得网络连接字符串
     * 
     * @param url
     * @param params
     * @return
     */
    public static synchronized String createHttpGetUrl(String url,
            ConcurrentHashMap<String, String> params) {
        // Pairs are appended in the map's iteration order, which ConcurrentHashMap does not fix.
        // Keys go in as given; values are URL-encoded in UTF-8.
        StringBuffer target = new StringBuffer();
        target.append(url);
        // Collects the "key=value&" pairs apart from the base URL, so the trailing separator can
        // be trimmed before joining.
        StringBuffer temp = new StringBuffer();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Writes every parameter pair to standard output.
                System.out.println(entry.getKey() + "--->" + entry.getValue());
                try {
                    // ConcurrentHashMap refuses null keys and values, so encode never receives
                    // null here.
                    temp.append(entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8") + "&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // Removes the single trailing "&": {a="1", b="2"} yields "a=1&b=2" in whichever order the
        // map iterates.
        if (temp.toString().endsWith("&")) {
            temp.replace(temp.length() - 1, temp.length(), "");
        }
        // The "?" is appended even when params is null or empty, which gives "url?".
        target.append("?" + temp);
        // Applies to the whole URL, base included; a space in a value is already "+", e.g. url
        // "h/p" with {k="x y"} gives "h/p?k=x+y".
        String getUrl = target.toString().replaceAll(" ", "%20");
        return getUrl;
    }
    
    /**
     * 将JSonObject转化为Map
     * 
     * @param result
     * @return
     */
    public static List<Map<String, Object>> getJSONObjectList(String result) {
        // A missing "statusCode" defaults to -1, so that response yields an empty list. Values in
        // the maps follow convertJsonArrayToList, with numbers as Double.
        List<Map<String, Object>> list_all = new ArrayList<Map<String, Object>>();
        try {
            JSONObject json_result = new JSONObject(result);
            int statusCode = json_result.optInt("statusCode", -1);
            if (statusCode == 1) {
                JSONArray json_list = json_result.optJSONArray("List");
                if (json_list != null && json_list.length() > 0) {
                    list_all.addAll(convertJsonArrayToList(json_list));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list_all;
    }

    /**
     * 将JSONObject转化为消息列表
     * 
     * @param result
     * @return
     */
    public static List<TicketWallet> getMessageList(String result) {
        // Reads "messageList" into TicketWallet beans, but only when "statusCode" is 1.
        List<TicketWallet> list_all = new ArrayList<TicketWallet>();
        try {
            JSONObject json_result = new JSONObject(result);
            int statusCode = json_result.optInt("statusCode", -1);
            if (statusCode == 1) {
                JSONArray json_list = json_result.optJSONArray("messageList");
                if (json_list != null && json_list.length() > 0) {
                    Gson gson = new Gson();
                    List<TicketWallet> list = gson.fromJson(json_list.toString(),
                            new TypeToken<List<TicketWallet>>() {
                            }.getType());
                    if (list != null && list.size() > 0) {
                        list_all.addAll(list);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list_all;
    }
    
    /**
     * String-valued counterpart of getJSONObjectList: it applies the same statusCode gate and the
     * same "List" key.
     */
    public static List<Map<String, String>> getJSONObjectListByString(String result) {
        List<Map<String, String>> list_all = new ArrayList<Map<String, String>>();
        try {
            JSONObject json_result = new JSONObject(result);
            int statusCode = json_result.optInt("statusCode", -1);
            if (statusCode == 1) {
                JSONArray json_list = json_result.optJSONArray("List");
                if (json_list != null && json_list.length() > 0) {
                    list_all.addAll(convertJsonArrayToListByString(json_list));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list_all;
    }

    /**
     * 获得Coupon集合
     * 
     * @param result
     * @return
     */
    public static List<Coupon> getListCoupon(String result) {
        // Does no "statusCode" check; any object with a non-empty "List" array is converted.
        List<Coupon> list_all = new ArrayList<Coupon>();
        try {
            JSONObject json_result = new JSONObject(result);
            JSONArray json_list = json_result.optJSONArray("List");
            if (json_list != null && json_list.length() > 0) {
                Gson gson = new Gson();
                List<Coupon> list = gson.fromJson(json_list.toString(),
                        new TypeToken<List<Coupon>>() {
                        }.getType());
                if (list != null && list.size() > 0) {
                    list_all.addAll(list);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list_all;
    }

    /**
     * 获得系统消息集合
     * 
     * @param result
     * @return
     */
    public static List<SystemMessage> getListSystemMessage(String result) {
        // Reads "messageList" like getMessageList but without the "statusCode" gate, producing
        // SystemMessage beans.
        List<SystemMessage> list_all = new ArrayList<SystemMessage>();
        try {
            JSONObject json_result = new JSONObject(result);
            JSONArray json_list = json_result.optJSONArray("messageList");
            if (json_list != null && json_list.length() > 0) {
                Gson gson = new Gson();
                List<SystemMessage> list = gson.fromJson(json_list.toString(),
                        new TypeToken<List<SystemMessage>>() {
                        }.getType());
                if (list != null && list.size() > 0) {
                    list_all.addAll(list);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list_all;
    }

    /**
     * 获得酒店评论集合
     * 
     * @param result
     * @return
     */
    public static List<HotelComment> getListHotelComment(String result) {
        // Reads "List" without a "statusCode" gate, producing HotelComment beans.
        List<HotelComment> list_all = new ArrayList<HotelComment>();
        try {
            JSONObject json_result = new JSONObject(result);
            JSONArray json_list = json_result.optJSONArray("List");
            if (json_list != null && json_list.length() > 0) {
                Gson gson = new Gson();
                List<HotelComment> list = gson.fromJson(json_list.toString(),
                        new TypeToken<List<HotelComment>>() {
                        }.getType());
                if (list != null && list.size() > 0) {
                    list_all.addAll(list);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list_all;
    }

    /**
     * 获得酒店订单详情
     * 
     * @param result
     * @return
     */
    public static HotelOrderDetail getOrderDetail(String result) {
        // Starts with a default bean, so both unparseable text and an empty object "{}" return a
        // fresh HotelOrderDetail rather than null. Otherwise Gson fills it from the whole
        // top-level object.
        HotelOrderDetail orderDetail = new HotelOrderDetail();
        try {
            JSONObject json_result = new JSONObject(result);
            if (json_result != null && json_result.length() > 0) {
                Gson gson = new Gson();
                orderDetail = gson.fromJson(json_result.toString(),
                        new TypeToken<HotelOrderDetail>() {
                        }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderDetail;
    }

    /**
     * 获得列表房间
     * 
     * @param list_room
     * @return
     */
    public static List<RoomInfo> getListRoom(JSONArray list_room) {
        // A null or empty array returns an empty list, not null.
        List<RoomInfo> list_all = new ArrayList<RoomInfo>();
        if (list_room != null && list_room.length() > 0) {
            Gson gson = new Gson();
            List<RoomInfo> list = gson.fromJson(list_room.toString(),
                    new TypeToken<List<RoomInfo>>() {
                    }.getType());
            if (list != null && list.size() > 0) {
                list_all.addAll(list);
            }
        }
        return list_all;
    }

    /**
     * Returns -1 both for unparseable text and for a missing "statusCode", so callers see the two
     * cases alike.
     */
    public static int getStatuCode(String result) {
        JSONObject json_result = null;
        try {
            json_result = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json_result == null) {
            return -1;
        }
        int code = json_result.optInt("statusCode", -1);
        return code;
    }

    /**
     * True only when "statusCode" is exactly 1; a parse failure or a missing code gives false.
     */
    public static boolean getStatuCodeSuccess(String result) {
        boolean bool = false;
        JSONObject json_result = null;
        try {
            json_result = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json_result != null) {
            int code = json_result.optInt("statusCode", -1);
            if (code == 1) {
                bool = true;
            }
        }
        return bool;
    }
    
    /**
     * optString returns a non-string value as text, so 12 comes back as "12". Parse failure or a
     * missing key gives "".
     */
    public static String getLastValue(String result) {
        JSONObject json_result = null;
        try {
            json_result = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json_result == null) {
            return "";
        }
        String LastValue = json_result.optString("LastValue", "");
        return LastValue;
    }
    
    public static String getFirstImageUrl(String imageList) {
        String s;
        if (TextUtils.isEmpty(imageList)) {
            s = "";
        } else {
            // split keeps leading empty strings and drops trailing ones. So "a.jpg,b.jpg" gives
            // "a.jpg", ",b.jpg" gives "", and "," gives an empty array and therefore "".
            String[] str_list = imageList.split(",");
            if(str_list != null && str_list.length > 0){
                s = str_list[0];
            }else{
                s = "";
            }
        }
        return s;
    }
    
    public static List<String> imageListToListString(String imageList) {
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(imageList)){
            // Trailing empty parts are dropped but inner ones stay: "a,,b," becomes ["a", "",
            // "b"].
            String str[] = imageList.split(",");
            for(int i = 0; i < str.length; i++){
                list.add(str[i]);
            }
        }
        return list;
    }
    
    /** 
     * Bean to Map 
     *  
     * @param obj 
     * @return map 
     */  
    @SuppressWarnings({ "rawtypes", "unchecked" })  
    public static Map<String, String> convertBean2Map(Object obj) {

        Map<String, String> map = new HashMap<String, String>();  
  
        // getClass throws on a null bean.
        Class cls = obj.getClass();  
        // 取出bean里的所有字段  
        Field[] fields = cls.getDeclaredFields();  
        int len = fields.length;
        for (int i = 0; i < len; i++) {  
            String varName = fields[i].getName();  
            try {  
                boolean accessFlag = fields[i].isAccessible();  
                // Private fields can be read only after this call. The previous accessibility is
                // put back after the read.
                fields[i].setAccessible(true);  
                  
                Object o = fields[i].get(obj); 
                // Null fields are left out of the map, and every other value is stored through
                // toString.
                if (o != null){
                    map.put(varName,o.toString());
                }
                fields[i].setAccessible(accessFlag);  
            } catch (IllegalArgumentException ex) {  
                ex.printStackTrace();  
            } catch (IllegalAccessException ex) {  
                ex.printStackTrace();  
            }  
        }   
        return map;  
    }
    
    /**
     * 去掉价格中多余的0
     * 
     * @return
     */
    public static String formatPrice(String s){
        // Trims only when a dot exists past the first character, so "100" keeps its zeros. The
        // anchored pattern strips every trailing zero: "12.50" becomes "12.5", and "12.00" becomes
        // "12." and then "12".
        if (s.indexOf(".") > 0) {  
            s = s.replaceAll("0+?$", "");// 去掉后面无用的零  
            s = s.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点  
        }  
        return s;
    }
    
    /**
     * 去掉价格中多余的0
     * 
     * @param price
     * @return
     */
    public static double formatPrice(double price){
        // String.valueOf always gives at least one decimal, e.g. 25.0 gives "25.0", which trims to
        // "25". Large values such as 1.0E7 end in the exponent and are left untouched.
        String s = String.valueOf(price);
        if (s.indexOf(".") > 0) {  
            s = s.replaceAll("0+?$", "");// 去掉后面无用的零
            s = s.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点  
        }
        // The trimmed text is converted back to a number through CommonUtility.StrToFloat.
        return CommonUtility.StrToFloat(s);
    }
    
    /**
     * 去掉价格中多余的0
     * 
     * @param price
     * @return
     */
    public static String formatPriceToString(double price){
        // Same trimming as the double overload but keeps the text: 25.0 gives "25" and 25.5 gives
        // "25.5".
        String s = String.valueOf(price);
        if (s.indexOf(".") > 0) {  
            s = s.replaceAll("0+?$", "");// 去掉后面无用的零
            s = s.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点  
        }
        return s;
    }
    
    /**
     * 格式化城市名称，去掉结尾的"市"
     * 
     * @param s
     * @return
     */
    public static String formatCityName(String s){
        if(TextUtils.isEmpty(s)){
            s = "";
        }else if (s.endsWith("市")){
            s = s.replace("市", "");
        }
        return s;
    }
    
    /**
     * 格式化首页城市名称，去掉"市"并最多保留两个字
     * 
     * @param s
     * @return
     */
    public static String formatHomepageCityName(String s){
        if(TextUtils.isEmpty(s)){
            s = "";
        }else{
            if (s.endsWith("市")){
                // Strips "市" first, so the two-character limit applies to the bare name. For
                // example, "哈尔滨市" becomes "哈尔滨" and then "哈尔...".
                s = s.replace("市", "");
            }
            if(s.length() > 2){
                s = s.substring(0, 2);
                s += "...";
            }
        }
        return s;
    }
    
    /**
     * 去掉最后一个字符
     * 
     * @param result
     * @return
     */
    public static String removeLastChar(String result){
        // Null or empty input gives "" instead of throwing. "abc," gives "abc".
        if(TextUtils.isEmpty(result)){
            return "";
        }else{
            return result.substring(0, result.length() - 1);
        }
    }
    
    /**
     * 将身份证号中间部分替换成"*"
     */
    public static String formatIDNumber(String result){
        if(TextUtils.isEmpty(result)){
            result = "";
        }else{
            // Keeps the first and last four characters with a fixed nine asterisks between them.
            // Because the ends can overlap, "12345" becomes "1234*********2345", and strings under
            // four characters come back unchanged.
            if (result.length() >= 4){
                result = result.substring(0, 4) + "*********" + result.substring(result.length() - 4, result.length());
            }
        }
        return result;
    }
    
    /**
     * 将评分格式化
     */
    public static String formatScore(double score){
        // The "0.0" pattern keeps one decimal using DecimalFormat's default half-even rounding, so
        // 4.25 gives "4.2" and 4.75 gives "4.8". The separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.0");  
        String result = df.format(score);
        return result;
    }
    
    /**
     * 将评分格式化
     */
    public static String formatScore(String score){
        DecimalFormat df = new DecimalFormat("0.0");  
        // The string is first turned into a number by CommonUtility.StrToFloat, then formatted as
        // in the double overload.
        String result = df.format(CommonUtility.StrToFloat(score));
        return result;
    }
    
    /**
     * 将评分格式化
     */
    public static double formatScore2double(double score){
        DecimalFormat df = new DecimalFormat("0.0");  
        String result = df.format(score);
        // Formats to one decimal and parses the text back, so the number returned carries the
        // rounded value.
        return CommonUtility.StrToFloat(result);
    }
    
    /**
     * 将评分格式化
     */
    public static double formatScore2double(String score){
        DecimalFormat df = new DecimalFormat("0.0");  
        String result = df.format(CommonUtility.StrToFloat(score));
        // Parses, rounds to one decimal and parses again, all through CommonUtility.StrToFloat.
        return CommonUtility.StrToFloat(result);
    }
}
