/*
 * Declares the Retrofit 1 client for the backend's form-posting web services. Each method sends a
 * POST whose application/x-www-form-urlencoded body is built from its @Field parameters. It
 * returns nothing and hands the raw Response to the supplied Callback once the call completes or
 * fails. Callers parse the JSON body themselves, for example with Gson into the models package,
 * whose keys match many of the fields sent here.
 */
package enterprise.pakhi.interfaces;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface RetrofitInterface {


    String url ="https://backend.example/service";

    @FormUrlEncoded
    @POST( "/ws/signup_trymlm.php" )
    void signUpOTP( @Field( "key" ) String key,
                    @Field( "phone" ) String uMobile,
                    @Field("reference_code")String reference_code,
                    Callback< Response > cb );

    /**
     * Sends the same phone and reference_code keys as signUpOTP, plus otp.
     */
    @FormUrlEncoded
    @POST( "/ws/signup_try_checkmlm.php" )
    void SignUpCheck( @Field( "key" ) String key,
                      @Field( "phone" ) String uMobile,
                      @Field( "otp" ) String uOTP,
                      @Field("reference_code")String reference_code,
                    Callback< Response > cb );

    @FormUrlEncoded
    @POST( "/ws/tour_image_list.php" )
    void getMainData( @Field( "key" ) String key,
                      Callback< Response > cb );

    @FormUrlEncoded
    @POST( "/ws/refer_list.php" )
    void referList( @Field( "key" ) String key,
                    @Field( "uid" ) String uId,
                      Callback< Response > cb );


    @FormUrlEncoded
    @POST( "/ws/n_operator_list.php" )
    void selectOperator( @Field( "key" ) String key,
                         @Field("type") String type,
                         Callback< Response > cb);

    @FormUrlEncoded
    @POST( "/ws/n_recharge_plans_list.php" )
    void getPlanList( @Field( "key" ) String key,
                      @Field("type") String type,
                      Callback< Response > cb);

    /**
     * The planname, planamount, rechargeamount and rechargemonth keys are the ones Gson reads into
     * Plans. The oname, type and dthcustomerid keys are also stored in RechargeHistory. Every
     * value travels as a string.
     */
    @FormUrlEncoded
    @POST( "/ws/n_payment_request.php" )
    void afterSuccessRechargePayment( @Field( "key" ) String key,
                                      @Field("userid") String userId,
                                      @Field("planname") String planName,
                                      @Field("planamount") String planAmount,
                                      @Field("rechargeamount") String rechargeAmount,
                                      @Field("rechargemonth") String rechargeMonth,
                                      @Field("mobile") String mobile,
                                      @Field("paymentstatus") String paymentStatus,
                                      @Field("transactionid") String transactionId,
                                      @Field("oname") String operatorName,
                                      @Field("type") String type,
                                      @Field("dthcustomerid") String dthCustomerId,
                      Callback< Response > cb);


    /**
     * RechargeHistoryDepth reads back the ruid and unic_id keys, and rechargeHistoryDepthDetails
     * also sends ruid.
     */
    @FormUrlEncoded
    @POST( "/ws/n_test_recharge.php" )
    void doingRecharge( @Field( "key" ) String key,
                        @Field( "userid" ) String userId,
                        @Field( "ruid" ) String ruid,
                        @Field( "unic_id" ) String uniqueId,
                        @Field( "oname" ) String operatorName,
                        @Field( "cmobile" ) String cMobile,
                        @Field( "type" ) String type,
                        @Field( "dthcustomerid" ) String dthCustomerId,
                        Callback< Response > cb);

    @FormUrlEncoded
    @POST( "/ws/n_view_cus_info.php" )
    void viewProfile( @Field( "key" ) String key,
                      @Field( "cus_uid" ) String cusId,
                        Callback< Response > cb);

    @FormUrlEncoded
    @POST( "/ws/n_update_cus_info.php" )
    void registerNewCustomer( @Field( "key" ) String key,
                              @Field( "uid" ) String useId,
                              @Field( "name" ) String name,
                              @Field( "email" ) String email,
                              @Field( "city" ) String city,
                     Callback< Response > cb);


    @FormUrlEncoded
    @POST( "/ws/n_recharge_done_history.php" )
    void rechargeHistory( @Field( "key" ) String key,
                          @Field( "userid" ) String userId,
                          Callback< Response > cb);


    /**
     * Adds ruid to the userid that rechargeHistory sends, matching the ruid key in RechargeHistory
     * entries.
     */
    @FormUrlEncoded
    @POST( "/ws/n_recharge_history_by_ruid.php" )
    void rechargeHistoryDepthDetails( @Field( "key" ) String key,
                          @Field( "userid" ) String userId,
                          @Field( "ruid" ) String ruid,
                          Callback< Response > cb);


    @FormUrlEncoded
    @POST( "/ws/payment_type.php" )
    void paymentMethods( @Field( "key" ) String key,
                      Callback< Response > cb);


    @FormUrlEncoded
    @POST( "/ws/contactus.php" )
    void getContact( @Field( "key" ) String key,
                         Callback< Response > cb);

    /**
     * The only call here without the key field; it sends just oid and order_amount.
     */
    @FormUrlEncoded
    @POST( "/ws/cash_free_hash.php" )
    void generateCashHash( @Field( "oid" ) String orderID,
                         @Field( "order_amount" ) String orderAmount,
                         Callback< Response > cb);


    /**
     * Sends the seller id under uid, the same key referList and registerNewCustomer use for their
     * ids.
     */
    @FormUrlEncoded
    @POST( "/ws/seller_slider_images.php" )
    void loadSlider( @Field( "key" ) String key,
                     @Field( "uid" ) String sellerId,
                     Callback< Response > cb);


}
