/*
 * Converts JSON response text into bean objects and lists using Gson, and reads the status code
 * from a response. List readers parse the text as a JSONObject, take the array under the key
 * "List" and let Gson map it to beans, while object readers hand the whole text to Gson. Each call
 * builds its own Gson, so the methods share no state and need no call order. Failure handling
 * differs by method: some catch every exception, some only JSONException and some none, so a
 * caller must know which kind of reader it uses.
 */
package com.veldatia.zhongjiale.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldatia.zhongjiale.activity.HotelIntro;
import com.veldatia.zhongjiale.bean.ActiveOrderDetail;
import com.veldatia.zhongjiale.bean.CityInfo;
import com.veldatia.zhongjiale.bean.HotelComment;
import com.veldatia.zhongjiale.bean.HotelOrderDetail;
import com.veldatia.zhongjiale.bean.Result;
import com.veldatia.zhongjiale.hotelfiltrate.HotelDetail;
import com.veldatia.zhongjiale.response.ActiveDetail;
import com.veldatia.zhongjiale.response.OrderListResult.AllOrderList;
import com.veldatia.zhongjiale.response.AppointList;
import com.veldatia.zhongjiale.response.AppointmentDetail;
import com.veldatia.zhongjiale.response.AvailableCoupon;
import com.veldatia.zhongjiale.response.CheckinPerson;
import com.veldatia.zhongjiale.response.CouponDetail;
import com.veldatia.zhongjiale.response.Filtrate;
import com.veldatia.zhongjiale.response.FoodDetail;
import com.veldatia.zhongjiale.response.FoodList;
import com.veldatia.zhongjiale.response.GetcontactNamber;
import com.veldatia.zhongjiale.response.HomePageActive;
import com.veldatia.zhongjiale.response.HotCity;
import com.veldatia.zhongjiale.response.HotelInfo;
import com.veldatia.zhongjiale.response.LiveService;
import com.veldatia.zhongjiale.response.Login;
import com.veldatia.zhongjiale.response.OrderID;
import com.veldatia.zhongjiale.response.OrderListResult;
import com.veldatia.zhongjiale.response.RoomEveryDayInfo;
import com.veldatia.zhongjiale.response.TopImage;
import com.veldatia.zhongjiale.response.TotalIntegral;
import com.veldatia.zhongjiale.response.UploadImageResult;
import com.veldatia.zhongjiale.response.UserInfoResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NSGsonUtility {

	/**
	 * 取得实体list
	 * @param <T>
	 * @param result
	 * @param cls
	 * @return
	 */
	public static<T>  List<T> getJSONObjectList(String result, Class<T> cls){
		// The list is created before the try so that any failure still returns an empty list
		// rather than null. Failures include text that is not a JSON object, or a missing "List"
		// key that leaves json_list null.
		List<T> list = new ArrayList<T>();
		try {
			// List key
			JSONObject json_result = new JSONObject(result);
			JSONArray json_list = json_result.optJSONArray("List");
			Gson gson=new Gson();  
			// T is erased at runtime, so the target type List<cls> is built from the Class. For
			// cls = CityInfo.class this gives List<CityInfo>, and Gson then creates CityInfo
			// objects instead of generic maps.
			List<T> list_temp=gson.fromJson(json_list.toString(), TypeToken.getParameterized(List.class, cls).getType()); 
			// Gson gives null for a JSON null and an empty list for "[]"; both cases leave the
			// returned list empty.
			if(list_temp!=null&&list_temp.size()>0){
				list.addAll(list_temp);
			} 
		} catch (Exception e) { 
		} 
		return list;
	} 
	                                  
	 public static   ActiveDetail  getJSONObjectActiveDetail(String result){
		 ActiveDetail activeDetail = new ActiveDetail();
		 Gson gson=new Gson();
		 // The default instance is discarded because Gson's result replaces it. That result is
		 // null for empty text, and malformed JSON throws out of this method because nothing
		 // catches it.
		 activeDetail=gson.fromJson(result, new TypeToken<ActiveDetail>(){}.getType()); 
		 return activeDetail;
	 }
	 /**
	  * Works like getJSONObjectActiveDetail: the whole text maps to one OrderListResult, and parse
	  * errors reach the caller.
	  */
	 public static OrderListResult getJSONObjectOrderListResult(String result){
		 OrderListResult orderListResult = new OrderListResult();
		 Gson gson=new Gson();
		 orderListResult=gson.fromJson(result, new TypeToken<OrderListResult>(){}.getType()); 
		 return orderListResult;
	 }
		/**
		 * Same uncaught direct parse, here into UserInfoResult.
		 */
		public static UserInfoResult getJSONObjectUserInfoResult(String result) {
			UserInfoResult userInfoResult =	new UserInfoResult();
			 Gson gson=new Gson();
			 userInfoResult=gson.fromJson(result, new TypeToken<UserInfoResult>(){}.getType()); 
			 return userInfoResult;
	}

	 /**
		 * 取得实体list
		 * @param <T>
		 * @param jsonObject
		 * @param cls
		 * @return
		 */
		public static<T>  List<T> getJSONObjectList(JSONObject jsonObject, Class<T> cls){
			// Reads the object's "List" array. Any failure, including a null argument or a missing
			// "List", is swallowed and gives an empty list, never null.
			List<T> list = new ArrayList<T>();
			try {
				Gson gson=new Gson();  
				List<T> list_temp=gson.fromJson(jsonObject.optJSONArray("List").toString(), TypeToken.getParameterized(List.class, cls).getType()); 
				if(list_temp!=null&&list_temp.size()>0){
					list.addAll(list_temp);
				} 
			} catch (Exception e) { 
			} 
			return list;
		} 
		
		  /**
		 * 取得实体list
		 * @param <T>
		 * @param jsonArray
		 * @param cls
		 * @return
		 */
		public static<T>  List<T> getJSONObjectList(JSONArray jsonArray, Class<T> cls){
			List<T> list = new ArrayList<T>();
			try {
				Gson gson=new Gson();  
				// Here the array itself is the list payload, so no "List" key is read. A null
				// array fails on toString and, like any other error, yields the empty list.
				List<T> list_temp=gson.fromJson(jsonArray.toString(), TypeToken.getParameterized(List.class, cls).getType()); 
				if(list_temp!=null&&list_temp.size()>0){
					list.addAll(list_temp);
				} 
			} catch (Exception e) { 
			} 
			return list;
		} 
		 

		
		/**
		 * 
		 * @api 取得实体
		 * @param result
		 * @return
		 */
		public static Result getJSONObjectReuslt(String result){
			// This instance is kept as the return value when Gson throws. For empty text Gson
			// returns null, which replaces it.
			Result resultObject = new  Result();
			try {
				Gson gson=new Gson();  
				resultObject=gson.fromJson(result,Result.class); 
			} catch (Exception e) {} 
			return resultObject;
		}
		

		
		
		/**
		 * 
		 * @api: 返回基础返回值
		 * @param result
		 * @return
		 */
		public static boolean getStatuCodeSuccess(String result){
			// After a parse failure this fresh Result stays in place, so the answer then depends
			// on its default status code.
			Result resultObject = new  Result();
			try {
				Gson gson=new Gson();  
				resultObject=gson.fromJson(result,Result.class); 
			} catch (Exception e) {
			}
			// Empty or whitespace-only text makes Gson return null, which is treated as failure
			// here.
			if(resultObject==null){
				return false;
			}
			// Only status code 1 means success; any other value, such as 0 or 2, returns false.
			if(resultObject.getStatusCode()==1){
				return true;
			}
			return false;
		}
		
		/**
		 * 
		 * @api: 返回基础返回值
		 * @param result
		 * @return
		 */
		public static int getStatuCode(String result){
			// After a parse failure, the status code of this fresh Result is returned instead.
			Result resultObject = new  Result();
			try {
				Gson gson=new Gson();  
				resultObject=gson.fromJson(result,Result.class); 
			} catch (Exception e) {
			} 
			return resultObject.getStatusCode();
		}
		
		 
	    
		/**
		 * 取得评论列表
		 * @param result
		 * @return
		 */
		public static  List<HotelComment> getListHotelComment(String result){
			List<HotelComment> list_all = new ArrayList<HotelComment>();
			 try {
				    // Only JSONException is caught. Text that is not a JSON object prints the
				    // trace and yields the empty list, but Gson errors on malformed elements reach
				    // the caller.
				    JSONObject json_result = new JSONObject(result);
					JSONArray json_list = json_result.optJSONArray("List");
					// A missing or empty "List" array skips Gson and returns the empty list.
					if(json_list!=null&&json_list.length()>0){
				    	Gson gson=new Gson();  
				    	// The anonymous TypeToken subclass keeps the element type HotelComment,
				    	// which a plain List.class would lose.
				    	List<HotelComment> list=gson.fromJson(json_list.toString(), new TypeToken<List<HotelComment>>(){}.getType()); 
				    	if(list!=null&&list.size()>0){
				    		list_all.addAll(list);
				    	}
					}
		            
				} catch (JSONException e) {

					e.printStackTrace();
				} 
			return list_all;
		}
		
		/**
		 * Same path as getListHotelComment, with HotelInfo elements; only JSONException is caught.
		 */
		public static  List<HotelInfo> getListHotelInfo(String result){
			List<HotelInfo> list_all = new ArrayList<HotelInfo>();
			 try {
				    JSONObject json_result = new JSONObject(result);
					JSONArray json_list = json_result.optJSONArray("List");
					if(json_list!=null&&json_list.length()>0){
				    	Gson gson=new Gson();  
				    	List<HotelInfo> list=gson.fromJson(json_list.toString(), new TypeToken<List<HotelInfo>>(){}.getType()); 
				    	if(list!=null&&list.size()>0){
				    		list_all.addAll(list);
				    	}
					}
		            
				} catch (JSONException e) {

					e.printStackTrace();
				} 
			return list_all;
		}
		
		/**
		 * Same path as getListHotelComment, with HotCity elements.
		 */
		public static  List<HotCity> getListHotCity(String result){
			List<HotCity> list_all = new ArrayList<HotCity>();
			 try {
				    JSONObject json_result = new JSONObject(result);
					JSONArray json_list = json_result.optJSONArray("List");
					if(json_list!=null&&json_list.length()>0){
				    	Gson gson=new Gson();  
				    	List<HotCity> list=gson.fromJson(json_list.toString(), new TypeToken<List<HotCity>>(){}.getType()); 
				    	if(list!=null&&list.size()>0){
				    		list_all.addAll(list);
				    	}
					}
		            
				} catch (JSONException e) {

					e.printStackTrace();
				} 
			return list_all;
		}
		
		/**
		 * Same path as getListHotelComment, with LiveService elements.
		 */
		public static  List<LiveService> getListLiveService(String result){
			List<LiveService> list_all = new ArrayList<LiveService>();
			 try {
				    JSONObject json_result = new JSONObject(result);
					JSONArray json_list = json_result.optJSONArray("List");
					if(json_list!=null&&json_list.length()>0){
				    	Gson gson=new Gson();  
				    	List<LiveService> list=gson.fromJson(json_list.toString(), new TypeToken<List<LiveService>>(){}.getType()); 
				    	if(list!=null&&list.size()>0){
				    		list_all.addAll(list);
				    	}
					}
		            
				} catch (JSONException e) {

					e.printStackTrace();
				} 
			return list_all;
		}
		
		/**
		 * Same path as getListHotelComment, with CheckinPerson elements.
		 */
		public static  List<CheckinPerson> getListCheckinPerson(String result){
			List<CheckinPerson> list_all = new ArrayList<CheckinPerson>();
			 try {
				    JSONObject json_result = new JSONObject(result);
					JSONArray json_list = json_result.optJSONArray("List");
					if(json_list!=null&&json_list.length()>0){
				    	Gson gson=new Gson();  
				    	List<CheckinPerson> list=gson.fromJson(json_list.toString(), new TypeToken<List<CheckinPerson>>(){}.getType()); 
				    	if(list!=null&&list.size()>0){
				    		list_all.addAll(list);
				    	}
					}
		            
				} catch (JSONException e) {

					e.printStackTrace();
				} 
			return list_all;
		}
		
		/**
		 * Same path as getListHotelComment, with AvailableCoupon elements.
		 */
		public static  List<AvailableCoupon> getListAvailableCoupon(String result){
			List<AvailableCoupon> list_all = new ArrayList<AvailableCoupon>();
			 try {
				    JSONObject json_result = new JSONObject(result);
					JSONArray json_list = json_result.optJSONArray("List");
					if(json_list!=null&&json_list.length()>0){
				    	Gson gson=new Gson();  
				    	List<AvailableCoupon> list=gson.fromJson(json_list.toString(), new TypeToken<List<AvailableCoupon>>(){}.getType()); 
				    	if(list!=null&&list.size()>0){
				    		list_all.addAll(list);
				    	}
					}
		            
				} catch (JSONException e) {

					e.printStackTrace();
				} 
			return list_all;
		}
		
		/**
		 * Same path as getListHotelComment; the elements are the nested AllOrderList type declared
		 * in OrderListResult.
		 */
		public static  List<AllOrderList> getListAllOrderList(String result){
			List<AllOrderList> list_all = new ArrayList<AllOrderList>();
			 try {
				    JSONObject json_result = new JSONObject(result);
					JSONArray json_list = json_result.optJSONArray("List");
					if(json_list!=null&&json_list.length()>0){
				    	Gson gson=new Gson();  
				    	List<AllOrderList> list=gson.fromJson(json_list.toString(), new TypeToken<List<AllOrderList>>(){}.getType()); 
				    	if(list!=null&&list.size()>0){
				    		list_all.addAll(list);
				    	}
					}
		            
				} catch (JSONException e) {

					e.printStackTrace();
				} 
			return list_all;
		}
		
		/**
		 * Same path as getListHotelComment, with RoomEveryDayInfo elements.
		 */
		public static  List<RoomEveryDayInfo> getListRoomEveryDayInfo(String result){
			List<RoomEveryDayInfo> list_all = new ArrayList<RoomEveryDayInfo>();
			 try {
				    JSONObject json_result = new JSONObject(result);
					JSONArray json_list = json_result.optJSONArray("List");
					if(json_list!=null&&json_list.length()>0){
				    	Gson gson=new Gson();  
				    	List<RoomEveryDayInfo> list=gson.fromJson(json_list.toString(), new TypeToken<List<RoomEveryDayInfo>>(){}.getType()); 
				    	if(list!=null&&list.size()>0){
				    		list_all.addAll(list);
				    	}
					}
		            
				} catch (JSONException e) {

					e.printStackTrace();
				} 
			return list_all;
		}
		
		/**
		 * Same path as getListHotelComment, with FoodList elements.
		 */
		public static  List<FoodList> getListFoodList(String result){
			List<FoodList> list_all = new ArrayList<FoodList>();
			 try {
				    JSONObject json_result = new JSONObject(result);
					JSONArray json_list = json_result.optJSONArray("List");
					if(json_list!=null&&json_list.length()>0){
				    	Gson gson=new Gson();  
				    	List<FoodList> list=gson.fromJson(json_list.toString(), new TypeToken<List<FoodList>>(){}.getType()); 
				    	if(list!=null&&list.size()>0){
				    		list_all.addAll(list);
				    	}
					}
		            
				} catch (JSONException e) {

					e.printStackTrace();
				} 
			return list_all;
		}
		
		/**
		 * Same path as getListHotelComment, with HomePageActive elements.
		 */
		public static  List<HomePageActive> getListHomePageActive(String result){
			List<HomePageActive> list_all = new ArrayList<HomePageActive>();
			 try {
				    JSONObject json_result = new JSONObject(result);
					JSONArray json_list = json_result.optJSONArray("List");
					if(json_list!=null&&json_list.length()>0){
				    	Gson gson=new Gson();  
				    	List<HomePageActive> list=gson.fromJson(json_list.toString(), new TypeToken<List<HomePageActive>>(){}.getType()); 
				    	if(list!=null&&list.size()>0){
				    		list_all.addAll(list);
				    	}
					}
		            
				} catch (JSONException e) {

					e.printStackTrace();
				} 
			return list_all;
		}
		
		public static   FoodDetail  getJSONObjectFoodDetail(String result){
			FoodDetail foodDetail= new FoodDetail(); 
			 try {
				    JSONObject json_result = new JSONObject(result);
					// Only the nested "foodInfo" object is mapped. When it is absent or has no
					// keys, the default FoodDetail is returned unchanged.
					JSONObject json_foodinfo = json_result.optJSONObject("foodInfo");
					if(json_foodinfo!=null&&json_foodinfo.length()>0){
				    	Gson gson=new Gson();  
				  		foodDetail=gson.fromJson(json_foodinfo.toString(), new TypeToken<FoodDetail>(){}.getType()); 
					}
		            
				} catch (JSONException e) {

					// Text that is not a JSON object also keeps the default FoodDetail, but Gson
					// errors inside "foodInfo" are not caught here.
					e.printStackTrace();
				} 
			return foodDetail;
		}
		
		
		 public static  HotelOrderDetail  getJSONObjectHotelOrderDetail(String result){
			 HotelOrderDetail hotelOrderDetail = new HotelOrderDetail();
			 Gson gson=new Gson();
			 // No catch: Gson errors propagate to the caller, and empty text gives null.
			 hotelOrderDetail=gson.fromJson(result, new TypeToken<HotelOrderDetail>(){}.getType()); 
			 return hotelOrderDetail;
		 }
		 /**
		  * Same uncaught direct parse as getJSONObjectHotelOrderDetail, into AppointList.
		  */
		 public static  AppointList  getJSONObjectAppointList(String result){
			 AppointList appointList = new AppointList();
			 Gson gson=new Gson();
			 appointList=gson.fromJson(result, new TypeToken<AppointList>(){}.getType()); 
			 return appointList;
		 }
		 /**
		  * Same uncaught direct parse, into ActiveOrderDetail.
		  */
		 public static  ActiveOrderDetail  getJSONObjectActiveOrderDetail(String result){
			 ActiveOrderDetail activeOrderDetail = new ActiveOrderDetail();
			 Gson gson=new Gson();
			 activeOrderDetail=gson.fromJson(result, new TypeToken<ActiveOrderDetail>(){}.getType()); 
			 return activeOrderDetail;
		 }
		 /**
		  * Same uncaught direct parse, into AppointmentDetail.
		  */
		 public static  AppointmentDetail  getJSONObjectAppointmenDetail(String result){
			 AppointmentDetail appointmenDetail = new AppointmentDetail();
			 Gson gson=new Gson();
			 appointmenDetail=gson.fromJson(result, new TypeToken<AppointmentDetail>(){}.getType()); 
			 return appointmenDetail;
		 }
		 
		 /**
		  * Same uncaught direct parse, into GetcontactNamber.
		  */
		 public static  GetcontactNamber  getJSONObjectGetcontactNamber(String result){
			 GetcontactNamber getcontactNamber = new GetcontactNamber();
			 Gson gson=new Gson();
			 getcontactNamber=gson.fromJson(result, new TypeToken<GetcontactNamber>(){}.getType()); 
			 return getcontactNamber;
		 }
		 /**
		  * Same uncaught direct parse, into TopImage.
		  */
		 public static  TopImage  getJSONObjectTopImage(String result){
			 TopImage topImage = new TopImage();
			 Gson gson=new Gson();
			 topImage=gson.fromJson(result, new TypeToken<TopImage>(){}.getType()); 
			 return topImage;
		 }
		 /**
		  * Same uncaught direct parse, into CouponDetail.
		  */
		 public static  CouponDetail getJSONObjectCouponDetail(String result){
			 CouponDetail couponDetail= new CouponDetail();
			 Gson gson=new Gson();
			 couponDetail=gson.fromJson(result, new TypeToken<CouponDetail>(){}.getType()); 
			 return couponDetail;
		 }
		 
		 /**
		  * HotelIntro comes from the activity package; Gson fills its fields by reflection from
		  * matching JSON keys, with no catch.
		  */
		 public static  HotelIntro getJSONObjectHotelIntro(String result){
			 HotelIntro hotelIntro= new HotelIntro();
			 Gson gson=new Gson();
			 hotelIntro=gson.fromJson(result, new TypeToken<HotelIntro>(){}.getType()); 
			 return hotelIntro;
		 }
		 
		 /**
			 * 取得房型列表
			 * @param result
			 * @return
			 */
			public static  List<HotelDetail.RoomInfo> getListRoomInfo(String result){
				// Same path as getListHotelComment; the elements are the nested
				// HotelDetail.RoomInfo type.
				List<HotelDetail.RoomInfo> list_all = new ArrayList<HotelDetail.RoomInfo>();
				 try {
					    JSONObject json_result = new JSONObject(result);
						JSONArray json_list = json_result.optJSONArray("List");
						if(json_list!=null&&json_list.length()>0){
					    	Gson gson=new Gson();  
					    	List<HotelDetail.RoomInfo> list=gson.fromJson(json_list.toString(), new TypeToken<List<HotelDetail.RoomInfo>>(){}.getType()); 
					    	if(list!=null&&list.size()>0){
					    		list_all.addAll(list);
					    	}
						}
			            
					} catch (JSONException e) {

						e.printStackTrace();
					} 
				return list_all;
			}
		 /**
			 * 取得城市列表
			 * @param result
			 * @return
			 */
			public static  List<CityInfo> getListCityInfo(String result){
				// Same path as getListHotelComment, with CityInfo elements.
				List<CityInfo> list_all = new ArrayList<CityInfo>();
				 try {
					    JSONObject json_result = new JSONObject(result);
						JSONArray json_list = json_result.optJSONArray("List");
						if(json_list!=null&&json_list.length()>0){
					    	Gson gson=new Gson();  
					    	List<CityInfo> list=gson.fromJson(json_list.toString(), new TypeToken<List<CityInfo>>(){}.getType()); 
					    	if(list!=null&&list.size()>0){
					    		list_all.addAll(list);
					    	}
						}
			            
					} catch (JSONException e) {

						e.printStackTrace();
					} 
				return list_all;
			}
		
		public static <T> T getJSONObjectResult(String result, Class<T> cls) {
			// Starts as null and stays null after any exception, unlike the typed readers that
			// start from a new bean; empty text also gives null.
			T instance = null;
			try {
				Gson gson = new Gson();
				instance = gson.fromJson(result, cls);
			} catch (Exception e) {
				
			}
			return instance;
		}
		public static  TotalIntegral  getJSONObjectTotalIntegral(String result){
			 // Every exception is caught, so malformed text returns this default TotalIntegral,
			 // while empty text still gives Gson's null.
			 TotalIntegral totalIntegral = new TotalIntegral();
			try {
				 Gson gson=new Gson();
				 totalIntegral=gson.fromJson(result, new TypeToken<TotalIntegral>(){}.getType());
				
			} catch (Exception e) {
			}
			 return totalIntegral;
		 }
		public static  OrderID  getJSONObjectOrderID(String result){
			 // Same catch-all pattern as getJSONObjectTotalIntegral, for OrderID.
			 OrderID orderID = new OrderID();
			try {
				 Gson gson=new Gson();
				 orderID=gson.fromJson(result, new TypeToken<OrderID>(){}.getType());
				
			} catch (Exception e) {
			}
			 return orderID;
		 }
		
		public static  Filtrate  getJSONObjectFiltrate(String result){
			 // Same catch-all pattern, for Filtrate.
			 Filtrate filtrate = new Filtrate();
			try {
				 Gson gson=new Gson();
				 filtrate=gson.fromJson(result, new TypeToken<Filtrate>(){}.getType());
				
			} catch (Exception e) {
			}
			 return filtrate;
		 }
		public static  Login  getJSONObjectLogin(String result){
			 // Same catch-all pattern, for Login.
			 Login login = new Login();
			try {
				 Gson gson=new Gson();
				 login=gson.fromJson(result, new TypeToken<Login>(){}.getType());
				
			} catch (Exception e) {
			}
			 return login;
		 }
		
		public static  HotelDetail  getJSONObjectHotelDetail(String result){
			 // Same catch-all pattern, for HotelDetail.
			 HotelDetail hotelDetail = new HotelDetail();
			try {
				 Gson gson=new Gson();
				 hotelDetail=gson.fromJson(result, new TypeToken<HotelDetail>(){}.getType());
				
			} catch (Exception e) {
			}
			 return hotelDetail;
		 }
		
		public static  UploadImageResult  getJSONObjectUploadImageResult(String result){
			// Same catch-all pattern, for UploadImageResult.
			UploadImageResult uploadImageResult = new UploadImageResult();
			try {
				 Gson gson=new Gson();
				 uploadImageResult=gson.fromJson(result, new TypeToken<UploadImageResult>(){}.getType());
				
			} catch (Exception e) {
			}
			 return uploadImageResult;
		 }
		
		public static <T> T resultToBean(String result,Class<T> cl) {

			Gson gson = new Gson();
			// No catch: a JsonSyntaxException from malformed text reaches the caller, and empty
			// text returns null.
			T t = gson.fromJson(result, cl);
			
			return t;
		}
		
}
