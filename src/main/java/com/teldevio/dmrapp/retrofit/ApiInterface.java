/*
 * Declares the HTTP calls the app makes through Retrofit, which generates an implementation that
 * turns each method into a request resolved against the base URL of the Retrofit instance that
 * created it. The paths fall into four groups: WordPress REST routes under wp-json/wp/v2 for
 * posts, users, categories, media and comments; api/ routes that take a nonce or cookie in the
 * query string for registration and user metadata; .php scripts for login, passwords, profile,
 * serial checks, states, countries and OTP; and customer/ routes for complaints, feedback,
 * products, customer lists and the app version. Each method returns a Call, so nothing is sent
 * until the caller runs execute or enqueue, and a Call runs only once. Retrofit leaves a Query or
 * Field out of the request when its argument is null.
 */
package com.teldevio.dmrapp.retrofit;

import com.teldevio.dmrapp.Model.CategoriesModel;
import com.teldevio.dmrapp.Model.ChangeFeedStatusModel;
import com.teldevio.dmrapp.Model.ChangePwdModel;
import com.teldevio.dmrapp.Model.CommentModel;
import com.teldevio.dmrapp.Model.CreateModel;
import com.teldevio.dmrapp.Model.FeedbackModel;
import com.teldevio.dmrapp.Model.GetComplaintCountModel;
import com.teldevio.dmrapp.Model.GetCountryModel;
import com.teldevio.dmrapp.Model.GetMediaModel;
import com.teldevio.dmrapp.Model.GetNonceModel;
import com.teldevio.dmrapp.Model.GetOtpModel;
import com.teldevio.dmrapp.Model.GetPostByCategoryModel;
import com.teldevio.dmrapp.Model.GetStateModel;
import com.teldevio.dmrapp.Model.GetUserMetaModel;
import com.teldevio.dmrapp.Model.GetUserProductsModel;
import com.teldevio.dmrapp.Model.GetUserbyIDModel;
import com.teldevio.dmrapp.Model.GetUsersCustomerModel;
import com.teldevio.dmrapp.Model.LoginModel;
import com.teldevio.dmrapp.Model.MyComplaintModel;
import com.teldevio.dmrapp.Model.PostResponseModel;
import com.teldevio.dmrapp.Model.ProductListModel;
import com.teldevio.dmrapp.Model.RegistrationModel;
import com.teldevio.dmrapp.Model.VersionModel;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * The String body goes through the converter configured on the Retrofit instance; the fixed
     * header only sets Content-Type. The Authorization value is sent exactly as passed, so any
     * scheme prefix must already be in the string.
     */
    @Headers({"Content-Type:application/json"})
    @POST("wp-json/wp/v2/posts")
    Call<PostResponseModel> PublishPost(
            @Body String JSONObject,
            @Header("Authorization") String Authorization);


    /**
     * WordPress accepts a comma-separated id list in include, so "3,7" returns two users in the
     * list. The Content-Type header is sent although a GET carries no body.
     */
    @Headers({"Content-Type:application/json"})
    @GET("wp-json/wp/v2/users")
    Call<List<GetUserbyIDModel>> GetAuthorbyID(
            @Query("include") String user_id);

    @GET("wp-json/wp/v2/categories")
    Call<List<CategoriesModel>> GetCategories();

    /**
     * The category id is passed as text into the categories filter, and the server decides how
     * many posts one response holds.
     */
    @GET("wp-json/wp/v2/posts")
    Call<List<GetPostByCategoryModel>> GetPostByCategory(
            @Query("categories") String category);


    /**
     * A MultipartBody.Part carries its own part name and headers, which is why the Part annotation
     * has no name; Retrofit rejects a name on this parameter type.
     */
    @Multipart
    @POST("wp-json/wp/v2/media/")
    Call<GetMediaModel> uploadImage(
            @Part MultipartBody.Part file,
            @Header("Authorization") String JwtToken,
            @Header("Content-Disposition") String ContentDisposition
    );

    @GET("wp-json/wp/v2/media")
    Call<List<GetMediaModel>> GetMediabyID(
            @Query("include") String Id
    );

    /**
     * A POST with every value in the query string and an empty body.
     */
    @POST("api/get_nonce/")
    Call<GetNonceModel> GetNonce(
            @Query("json") String json,
            @Query("controller") String controller,
            @Query("method") String method);

    /**
     * FormUrlEncoded needs at least one Field, and here only user_pass goes in the form body while
     * every other value travels in the URL query.
     */
    @FormUrlEncoded
    @POST("api/user/custom_register/")
    Call<RegistrationModel>RegisterUser(
            @Query("username") String username,
            @Query("user_email") String user_email,
            @Query("nonce") String nonce,
            @Query("display_name") String display_name,
            @Query("first_name") String first_name,
            @Query("notify") String notify,
            @Field("user_pass") String user_pass,
            @Query("user_login") String user_login);

    /**
     * The cookie and each meta key are query parameters, so they appear in the request URL.
     */
    @POST("api/user/delete_user_meta/")
    Call<RegistrationModel> DeleteMeta(
            @Query("cookie") String cookie,
            @Query("village") String village,
            @Query("taluka") String taluka,
            @Query("town") String town,
            @Query("branch") String branch,
            @Query("paragnu") String paragnu,
            @Query("kuldevi") String kuldevi,
            @Query("insecure") String insecure);

    @POST("api/user/get_user_meta/")
    Call<GetUserMetaModel> GetUserMeta(
            @Query("cookie") String cookie,
            @Query("insecure") String insecure);

    /**
     * Same query-only shape as DeleteMeta, with profpic added.
     */
    @POST("api/user/update_user_meta_vars/")
    Call<RegistrationModel> UpdateMetavar(
            @Query("cookie") String cookie,
            @Query("village") String village,
            @Query("taluka") String taluka,
            @Query("town") String town,
            @Query("branch") String branch,
            @Query("paragnu") String paragnu,
            @Query("kuldevi") String kuldevi,
            @Query("profpic") String profpic,
            @Query("insecure") String insecure);

    /**
     * The comment text is sent as a query parameter, so its length is bounded by URL limits rather
     * than a body.
     */
    @POST("wp-json/wp/v2/comments/")
    Call<CommentModel> PostComment(
            @Query("content") String content,
            @Query("post") String post,
            @Header("Authorization") String Authorization);

    @GET("wp-json/wp/v2/comments/")
    Call<List<CommentModel>> GetComments(
            @Query("post") String post,
            @Header("Authorization") String Authorization);

    /**
     * Username and password go in the form-encoded body, not the URL.
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<LoginModel> LoginUser(
            @Field("username") String Username,
            @Field("password") String Password);

    @FormUrlEncoded
    @POST("change_pass.php")
    Call<ChangePwdModel> ChangePwd(
            @Field("customerid") String Customerid,
            @Field("newpassword") String Newpassword);

    @FormUrlEncoded
    @POST("edit_profile_app.php")
    Call<ChangePwdModel> EditProfile(
            @Field("customerid") String Customerid,
            @Field("fname") String Fname,
            @Field("mname") String Mname,
            @Field("lname") String Lname,
            @Field("dob") String Dob,
            @Field("gen") String Gen,
            @Field("mobile") String Mobile,
            @Field("email") String Email,
            @Field("country") String Country,
            @Field("state") String State,
            @Field("city") String City,
            @Field("pincode") String Pincode,
            @Field("address") String Address,
            @Field("img") String Img);

    @FormUrlEncoded
    @POST("serial_number_check.php")
    Call<ChangePwdModel> CheckSerial(
            @Field("customerid") String Customerid,
            @Field("serialnum") String Serialnum);

    /**
     * The form key is spelled massege, and the request key follows that spelling exactly.
     */
    @FormUrlEncoded
    @POST("customer/complaint/add_feedback")
    Call<CreateModel> AddFeedback(
            @Field("complain_id") String Id,
            @Field("login_id") String loginId,
            @Field("massege") String response,
            @Field("attachment") String attachment);

    @FormUrlEncoded
    @POST("customer/complaint/complaint_edit")
    Call<CreateModel> ChangeWarranty(
            @Field("complaint_id") String Id,
            @Field("complaint_name") String name,
            @Field("complaint_description") String desc,
            @Field("type") String type);

    /**
     * Paging values are strings, for example perpage "10" and pageno "2" ask for the second block
     * of ten.
     */
    @FormUrlEncoded
    @POST("customer/login/user_customer_list")
    Call<GetUsersCustomerModel> GetCustomerUsers(
            @Field("login_id") String Id,
            @Field("mobile") String Mobile,
            @Field("name") String Name,
            @Field("status") String Status,
            @Field("product") String Product,
            @Field("perpage") String Perpage,
            @Field("pageno") String Pageno
    );

    @FormUrlEncoded
    @POST("customer/login/forgot_password_application")
    Call<CreateModel> ForgotPassword(
            @Field("username") String username
    );


    @FormUrlEncoded
    @POST("customer/product/addproduct")
    Call<CreateModel> AddProduct(
            @Field("login_id") String Id,
            @Field("p_name") String P_name,
            @Field("p_desc") String P_desc
    );

    @FormUrlEncoded
    @POST("customer/product/product_edit")
    Call<CreateModel> EditProduct(
            @Field("p_id") String P_id,
            @Field("p_name") String P_name,
            @Field("p_desc") String P_desc
    );

    @FormUrlEncoded
    @POST("customer/assign_user_customer/add_assign")
    Call<CreateModel> AssignUsers(
            @Field("user_id") String user_id,
            @Field("customer_id") String customer_id
    );

    @FormUrlEncoded
    @POST("customer/product/add_assign")
    Call<CreateModel> UpdateProducts(
            @Field("customer_id") String customer_id,
            @Field("p_id") String p_id,
            @Field("installdate") String installdate,
            @Field("warrantymonths") String warrantymonths
    );

    @FormUrlEncoded
    @POST("customer/product/get_product")
    Call<GetUserProductsModel> GetUserProducts(
            @Field("login_id") String customerid
    );

    /**
     * The trailing slash is part of the relative path resolved against the base URL.
     */
    @FormUrlEncoded
    @POST("customer/product/")
    Call<ProductListModel> GetProductList(
            @Field("login_id") String customerid
    );

    @FormUrlEncoded
    @POST("customer/login/deletedata")
    Call<CreateModel> DeleteProfile(
            @Field("login_id") String loginId
    );

    @FormUrlEncoded
    @POST("customer/complaint/get_feedback")
    Call<FeedbackModel> GetFeedback(
            @Field("complain_id") String Id);

    /**
     * The date and status filters are passed through as strings, so their format is set by the
     * caller.
     */
    @FormUrlEncoded
    @POST("customer/complaint/")
    Call<MyComplaintModel> GetMyComplaint(
            @Field("login_id") String customerid,
            @Field("perpage") String perpage,
            @Field("pageno") String pageno,
            @Field("customername") String customername,
            @Field("fromdate") String fromdate,
            @Field("todate") String todate,
            @Field("status") String status
    );

    @FormUrlEncoded
    @POST("customer/complaint/add_complaint")
    Call<CreateModel> CreateComplaint(
            @Field("complaint_name") String ComplainName,
            @Field("customer_id") String custId,
            @Field("complaint_description") String ComplaintDesc,
            @Field("attachment") String Attachment,
            @Field("customerid") String parentCust,
            @Field("type") String MainType,
            @Field("p_id") String ProductId
    );

    /**
     * All fourteen parameters are Strings, so the compiler cannot catch two swapped arguments;
     * callers must follow the order of the Field annotations.
     */
    @FormUrlEncoded
    @POST("customer/login/add_customer/")
    Call<CreateModel> Create(@Field("customer_type") String Ctype,@Field("customer_name") String Name,
                                             @Field("contact_no") String contact_no,@Field("email") String Email,
                                             @Field("username") String username,@Field("password") String password,
                                             @Field("customer_id") String Cid,@Field("address") String address,
                                             @Field("city") String city,@Field("state") String state,
                                             @Field("country") String country,@Field("p_id") String p_id,
                                             @Field("installdate") String installdate,@Field("warrantymonths") String warrantymonths);

    @FormUrlEncoded
    @POST("customer/complaint/get_count")
    Call<GetComplaintCountModel> GetComplaintCount(
            @Field("login_id") String id);

    /**
     * The status travels as text alongside the complaint id in the form body.
     */
    @FormUrlEncoded
    @POST("customer/complaint/setStatus")
    Call<ChangeFeedStatusModel> UpdateComplain(@Field("complain_id") String Id,
                                               @Field("status") String status);

    /**
     * A GET with no parameters, returning a single object.
     */
    @GET("customer/version")
    Call<VersionModel> GetVersion();

    @FormUrlEncoded
    @POST("state_list.php")
    Call<GetStateModel> GetState(@Field("countryid") String countryid);

    @GET("country_list.php")
    Call<GetCountryModel> GetCountryList();


    /**
     * The mobile number is a query parameter on a GET, and the response is parsed as a list.
     */
    @GET("otp_send.php")
    Call<List<GetOtpModel>> GetOTP(@Query("mobile") String Mobile_number);

}
