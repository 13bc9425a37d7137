/*
 * Declares the back end's endpoints as a Retrofit interface: Retrofit generates the implementation
 * at run time, and RetrofitUtil.restAPIService, which FragmentSurvey uses, is one such instance.
 * Each method only builds a Call, so nothing is sent until the caller runs execute or enqueue, and
 * a Call runs once, so a retry needs clone. Typed replies are converted by the Retrofit instance's
 * converter, while ResponseBody replies are left for the caller to parse and close. Paths have no
 * leading slash, so they are appended to the base URL's path, which must end in a slash.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Interface;

import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.AppInfoModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.AttachmentItemResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.AttachmentResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.BoardItemResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.BoardResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.EventDetailModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.EventListResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.InfolistResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.Jelly.JellyResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.LikeUsersResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.MapResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.NoticeResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.NotificationResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.PointShopResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ProfileResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.SMSAuthResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ScheduleResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.SurveyResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.TimelineItemResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.TimelineResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVQuizItemResultResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVQuizResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVQuizSResultResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVVoteResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VideoResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VoucherResponseModel;

import org.json.JSONObject;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The app's REST back end, relative to RetrofitUtil's base URL. Every call carries the token in
 * the "token" header and the locale in the "locale" header; ids and values go as query
 * parameters (GET, DELETE) or form fields / multipart parts (POST, PUT), so null values drop out.
 */
public interface RestAPIService {

    // app, event, account, profile

    @GET("guestToken")
    Call<AppInfoModel> getGuestToken(@Query("packageName") String packageName, @Header("locale") String locale);

    /**
     * getGuestToken sends only the locale, but this call and every later one take the token as a
     * header; a null header value is left out of the request instead of being sent empty.
     */
    @GET("event/list")
    Call<EventListResponseModel> getEventList(@Header("token") String token, @Header("locale") String locale);

    @FormUrlEncoded
    @POST("event/join")
    Call<EventDetailModel> joinEvent(@Header("token") String token, @Header("locale") String locale, @Field("eventId") String eventId,
                                     @Field("pushToken") String pushToken, @Field("os") String os);

    /**
     * Same form and reply type as joinEvent, but the event is chosen by the code field instead of
     * an event id.
     */
    @FormUrlEncoded
    @POST("event/joinPrivate")
    Call<EventDetailModel> joinPrivate(@Header("token") String token, @Header("locale") String locale, @Field("code") String code,
                                       @Field("pushToken") String pushToken, @Field("os") String os);

    /**
     * A POST with no body parameter, for which Retrofit sends an empty request body; the reply
     * comes back raw.
     */
    @POST("event/leave")
    Call<ResponseBody> leaveEvent(@Header("token") String token, @Header("locale") String locale);

    /**
     * The email and password travel as form fields in the body, not in the URL, and the raw reply
     * is left for the caller to parse.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> login(@Header("token") String token, @Header("locale") String locale, @Field("email") String email,
                             @Field("password") String password);

    /**
     * The field names differ from loginSns (accountId here, snsId there), and no push token or os
     * is sent.
     */
    @FormUrlEncoded
    @POST("signup/sns")
    Call<ResponseBody> signupSns(@Header("token") String token, @Header("locale") String locale, @Field("accountId") String accountId,
                                 @Field("name") String name, @Field("email") String email);

    /**
     * Sends pushToken and os the way joinEvent does; a null pushToken is left out of the form.
     */
    @FormUrlEncoded
    @POST("login/sns")
    Call<ResponseBody> loginSns(@Header("token") String token, @Header("locale") String locale, @Field("snsId") String snsId,
                                @Field("snsType") String snsType, @Field("pushToken") String pushToken, @Field("os") String os);

    /**
     * Unlike the login and signup calls, the reply is converted to SMSAuthResponseModel instead of
     * being returned raw.
     */
    @FormUrlEncoded
    @POST("phoneAuth")
    Call<SMSAuthResponseModel> phoneAuth(@Header("token") String token, @Header("locale") String locale, @Field("phone") String phone,
                                         @Field("os") String os);

    /**
     * All six fields are Strings passed by position, so swapping phone and name, or password and
     * pushToken, still compiles; the argument order matters at every call site.
     */
    @FormUrlEncoded
    @POST("signup/phone")
    Call<ResponseBody> signupPhone(@Header("token") String token, @Header("locale") String locale, @Field("phone") String phone,
                                   @Field("password") String password, @Field("name") String name, @Field("pushToken") String pushToken,
                                   @Field("os") String os, @Field("signupType") String signupType);

    /**
     * With Call<Void>, Retrofit closes the reply body and returns null, so only the status code
     * reaches the caller.
     */
    @FormUrlEncoded
    @PUT("password/forgot")
    Call<Void> putForgotPW(@Header("token") String token, @Header("locale") String locale, @Field("email") String email);

    /**
     * The only identifying value sent with the new password is the token header.
     */
    @FormUrlEncoded
    @PUT("password")
    Call<ResponseBody> changePassword(@Header("token") String token, @Header("locale") String locale, @Field("password") String password);

    @DELETE("account")
    Call<ResponseBody> withDrawAccount(@Header("token") String token, @Header("locale") String locale);

    @GET("profile")
    Call<ProfileResponseModel> getProfile(@Header("token") String token, @Header("locale") String locale);

    /** The profile map goes as its own JSON text (application/json, see RetrofitUtil). */
    @PUT("profile")
    Call<ResponseBody> editProfile(@Header("token") String token, @Header("locale") String locale, @Body JSONObject profiles);

    /**
     * A single unnamed part, so the MultipartBody.Part must already carry its own form name, file
     * name and body; Retrofit adds nothing to it.
     */
    @Multipart
    @PUT("profile/image")
    Call<ResponseBody> editProfileImage(@Header("token") String token, @Header("locale") String locale, @Part MultipartBody.Part profileImg);

    @GET("push")
    Call<ResponseBody> getPushStatus(@Header("token") String token, @Header("locale") String locale);

    /**
     * The boolean is sent in its text form, "true" or "false", because Retrofit turns field values
     * into strings.
     */
    @FormUrlEncoded
    @PUT("push")
    Call<ResponseBody> editPushStatus(@Header("token") String token, @Header("locale") String locale, @Field("isPushOn") boolean isPushOn);

    @GET("blockedUsers")
    Call<ResponseBody> blockedUserList(@Header("token") String token, @Header("locale") String locale);

    // notifications

    @GET("notifications")
    Call<NotificationResponseModel> getNotificationList(@Header("token") String token, @Header("locale") String locale);

    /**
     * A PUT with no body, for which Retrofit sends an empty one; its path differs from
     * setNotificationItemRead's only by the plural, and it sends no notification id.
     */
    @PUT("notifications/read")
    Call<ResponseBody> setAllNotificationRead(@Header("token") String token, @Header("locale") String locale);

    @FormUrlEncoded
    @PUT("notification/read")
    Call<ResponseBody> setNotificationItemRead(@Header("token") String token, @Header("locale") String locale,
                                               @Field("notificationId") String notificationId);

    // board

    @GET("bulletins")
    Call<BoardResponseModel> getBoardListPerPage(@Header("token") String token, @Header("locale") String locale, @Query("sessionId") String sessionId,
                                                 @Query("limit") int limit, @Query("page") int page, @Query("sortType") String sortType,
                                                 @Query("subject") String subject, @Query("keyword") String keyword);

    /**
     * GET, POST and DELETE share the bulletin path, and here the id goes in the query string.
     */
    @GET("bulletin")
    Call<BoardItemResponseModel> getBulletin(@Header("token") String token, @Header("locale") String locale, @Query("bulletinId") String bulletinId);

    /**
     * Text-only upload as a form; uploadBulletinWithImage posts the same fields to the same path
     * as multipart.
     */
    @FormUrlEncoded
    @POST("bulletin")
    Call<ResponseBody> uploadBulletin(@Header("token") String token, @Header("locale") String locale, @Field("subject") String subject,
                                      @Field("title") String title, @Field("message") String message, @Field("sessionId") String sessionId);

    /**
     * Each named String part is encoded by the Retrofit instance's converter, and a null image
     * part is left out, so only the text parts are sent.
     */
    @Multipart
    @POST("bulletin")
    Call<ResponseBody> uploadBulletinWithImage(@Header("token") String token, @Header("locale") String locale, @Part("subject") String subject,
                                               @Part("title") String title, @Part("message") String message, @Part("sessionId") String sessionId,
                                               @Part MultipartBody.Part image);

    /**
     * The id goes in the query string because this DELETE has no body.
     */
    @DELETE("bulletin")
    Call<ResponseBody> deleteBulletin(@Header("token") String token, @Header("locale") String locale, @Query("bulletinId") String bulletinId);

    @FormUrlEncoded
    @POST("bulletin/like")
    Call<ResponseBody> postBoardItemLike(@Header("token") String token, @Header("locale") String locale, @Field("bulletinId") String bulletinId);

    /**
     * The timeline and gallery likes calls use the same LikeUsersResponseModel reply.
     */
    @GET("bulletin/likes")
    Call<LikeUsersResponseModel> getboardLikeAccounts(@Header("token") String token, @Header("locale") String locale, @Query("bulletinId") String bulletinId);

    /**
     * The comment text is percent-encoded into the form body, so it may hold any characters.
     */
    @FormUrlEncoded
    @POST("bulletin/comment")
    Call<ResponseBody> postCommentBulletin(@Header("token") String token, @Header("locale") String locale, @Field("bulletinId") String bulletinId,
                                           @Field("comment") String comment);

    /**
     * Locale is the last parameter here, unlike in its neighbours; Retrofit ignores parameter
     * order, but callers passing arguments by position must follow this one.
     */
    @DELETE("bulletin/comment")
    Call<ResponseBody> deleteBulletinComment(@Header("token") String token, @Query("bulletinId") String bulletinId, @Query("commentId") String commentId,
                                             @Header("locale") String locale);

    /**
     * The reason is an int, sent as its decimal text in the form.
     */
    @FormUrlEncoded
    @POST("bulletin/report")
    Call<ResponseBody> reportBoardItem(@Header("token") String token, @Header("locale") String locale, @Field("bulletinId") String bulletinId,
                                       @Field("reason") int reason);

    /**
     * The comment is identified by both bulletinId and commentId, the same pair that
     * deleteBulletinComment takes in its query.
     */
    @FormUrlEncoded
    @POST("bulletin/comment/report")
    Call<ResponseBody> reportCommentBulletin(@Header("token") String token, @Header("locale") String locale, @Field("bulletinId") String bulletinId,
                                             @Field("commentId") String commentId, @Field("reason") int reason);

    // timeline

    @GET("timelines")
    Call<TimelineResponseModel> getTimelinePerPage(@Header("token") String token, @Header("locale") String locale, @Query("limit") int limit,
                                                   @Query("page") int page);

    @GET("timeline")
    Call<TimelineItemResponseModel> getTimelineItem(@Header("token") String token, @Header("locale") String locale, @Query("postId") String postId);

    /**
     * Always multipart, with no form-only variant as bulletins have; a null image part drops out,
     * and only the message part is sent.
     */
    @Multipart
    @POST("timeline")
    Call<ResponseBody> uploadTimelinePost(@Header("token") String token, @Header("locale") String locale, @Part("message") String message,
                                          @Part MultipartBody.Part image);

    @DELETE("timeline")
    Call<ResponseBody> deleteTimelinePost(@Header("token") String token, @Header("locale") String locale, @Query("postId") String postId);

    @FormUrlEncoded
    @POST("timeline/like")
    Call<ResponseBody> postTimelineItemLike(@Header("token") String token, @Header("locale") String locale, @Field("postId") String postId);

    /**
     * Same LikeUsersResponseModel reply as the bulletin and gallery likes calls, keyed here by
     * postId.
     */
    @GET("timeline/likes")
    Call<LikeUsersResponseModel> getTimelineLikeAccounts(@Header("token") String token, @Header("locale") String locale, @Query("postId") String postId);

    @FormUrlEncoded
    @POST("timeline/comment")
    Call<ResponseBody> postTimelineComment(@Header("token") String token, @Header("locale") String locale, @Field("postId") String postId,
                                           @Field("comment") String comment);

    /**
     * Locale sits in the usual second place here, unlike in deleteBulletinComment, and both ids
     * travel in the query string.
     */
    @DELETE("timeline/comment")
    Call<ResponseBody> deleteTimelineComment(@Header("token") String token, @Header("locale") String locale, @Query("postId") String postId,
                                             @Query("commentId") String commentId);

    @FormUrlEncoded
    @POST("timeline/report")
    Call<ResponseBody> reportTimelineItem(@Header("token") String token, @Header("locale") String locale, @Field("postId") String postId,
                                          @Field("reason") int reason);

    /**
     * Needs both the post id and the comment id, like deleteTimelineComment.
     */
    @FormUrlEncoded
    @POST("timeline/comment/report")
    Call<ResponseBody> reportTimelineComment(@Header("token") String token, @Header("locale") String locale, @Field("postId") String postId,
                                             @Field("commentId") String commentId, @Field("reason") int reason);

    // gallery

    @GET("galleries")
    Call<ResponseBody> getGalleryList(@Header("token") String token, @Header("locale") String locale, @Query("sessionId") String sessionId);

    /**
     * Returned raw, like getGalleryList, so the caller parses the item itself.
     */
    @GET("gallery")
    Call<ResponseBody> getGalleryItem(@Header("token") String token, @Header("locale") String locale, @Query("postId") String postId);

    /**
     * Gallery items are keyed by postId, the same field name the timeline uses.
     */
    @FormUrlEncoded
    @POST("gallery/like")
    Call<ResponseBody> likeGalleryItem(@Header("token") String token, @Header("locale") String locale, @Field("postId") String postId);

    @GET("gallery/likes")
    Call<LikeUsersResponseModel> getGalleryItemLikeAccounts(@Header("token") String token, @Header("locale") String locale, @Query("postId") String postId);

    @FormUrlEncoded
    @POST("gallery/comment")
    Call<ResponseBody> postCommentGalleryItem(@Header("token") String token, @Header("locale") String locale, @Field("postId") String postId,
                                              @Field("comment") String comment);

    @DELETE("gallery/comment")
    Call<ResponseBody> deleteGalleryComment(@Header("token") String token, @Header("locale") String locale, @Query("postId") String postId,
                                            @Query("commentId") String commentId);

    @FormUrlEncoded
    @POST("gallery/comment/report")
    Call<ResponseBody> reportCommentGallery(@Header("token") String token, @Header("locale") String locale, @Field("postId") String postId,
                                            @Field("commentId") String commentId, @Field("reason") int reason);

    // menus' lists and items

    @GET("notices")
    Call<NoticeResponseModel> getNoticeList(@Header("token") String token, @Header("locale") String locale, @Query("sessionId") String sessionId);

    /**
     * The list comes back typed, while getScheduleItem returns a single schedule raw.
     */
    @GET("schedules")
    Call<ScheduleResponseModel> getScheduleList(@Header("token") String token, @Header("locale") String locale, @Query("sessionId") String sessionId);

    @GET("schedule")
    Call<ResponseBody> getScheduleItem(@Header("token") String token, @Header("locale") String locale, @Query("scheduleId") String scheduleId);

    @FormUrlEncoded
    @POST("schedule/bookmark")
    Call<ResponseBody> postScheduleBookmark(@Header("token") String token, @Header("locale") String locale, @Field("scheduleId") String scheduleId);

    /**
     * The list comes back typed, while getInfoItem returns an item raw.
     */
    @GET("infolist")
    Call<InfolistResponseModel> getInfoList(@Header("token") String token, @Header("locale") String locale, @Query("sessionId") String sessionId);

    @GET("infolist/item")
    Call<ResponseBody> getInfoItem(@Header("token") String token, @Header("locale") String locale, @Query("infoItemId") String infoItemId);

    @FormUrlEncoded
    @POST("infolist/bookmark")
    Call<ResponseBody> postBookmarkInfoItem(@Header("token") String token, @Header("locale") String locale, @Field("infoItemId") String infoItemId);

    /**
     * Both the list and the single-item calls for attachments return typed models.
     */
    @GET("attachments")
    Call<AttachmentResponseModel> getAttachmentList(@Header("token") String token, @Header("locale") String locale, @Query("sessionId") String sessionId);

    @GET("attachment")
    Call<AttachmentItemResponseModel> getAttachmentItem(@Header("token") String token, @Header("locale") String locale, @Query("attachmentId") String attachmentId);

    @FormUrlEncoded
    @POST("attachment/bookmark")
    Call<ResponseBody> bookmarkAttachment(@Header("token") String token, @Header("locale") String locale, @Field("attachmentId") String attachmentId);

    @GET("videos")
    Call<VideoResponseModel> getVideoList(@Header("token") String token, @Header("locale") String locale, @Query("sessionId") String sessionId);

    @GET("map")
    Call<MapResponseModel> getGmapInfo(@Header("token") String token, @Header("locale") String locale, @Query("sessionId") String sessionId);

    /**
     * Returned raw for the caller to parse.
     */
    @GET("participation/type")
    Call<ResponseBody> getUserParticipationType(@Header("token") String token, @Header("locale") String locale, @Query("sessionId") String sessionId);

    /**
     * sessionId and message are named parts, and the photo is an unnamed MultipartBody.Part that
     * drops out when null.
     */
    @Multipart
    @POST("participation")
    Call<ResponseBody> postUserParticipation(@Header("token") String token, @Header("locale") String locale, @Part("sessionId") String sessionId,
                                             @Part("message") String message, @Part MultipartBody.Part photo);

    /**
     * Text-only participation as a form, sent to the participation/message path instead of
     * participation.
     */
    @FormUrlEncoded
    @POST("participation/message")
    Call<ResponseBody> postUserParticipationMessage(@Header("token") String token, @Header("locale") String locale, @Field("sessionId") String sessionId,
                                                    @Field("message") String message);

    /**
     * Sends only the coupon id; the coupon list comes from getCouponList, which returns it raw.
     */
    @FormUrlEncoded
    @POST("coupon/use")
    Call<ResponseBody> useCoupon(@Header("token") String token, @Header("locale") String locale, @Field("couponId") String couponId);

    // point shop, vouchers, coupons, survey

    @GET("pointShop")
    Call<PointShopResponseModel> getPointShopList(@Header("token") String token, @Header("locale") String locale, @Query("sessionId") String sessionId);

    @FormUrlEncoded
    @POST("pointShop/buy")
    Call<ResponseBody> buyShopItem(@Header("token") String token, @Header("locale") String locale, @Field("itemId") String itemId);

    /**
     * Takes no sessionId, only the two headers.
     */
    @GET("vouchers")
    Call<VoucherResponseModel> getVoucherList(@Header("token") String token, @Header("locale") String locale);

    /**
     * Uses a voucher by voucherId in the same way useCoupon uses a coupon.
     */
    @FormUrlEncoded
    @POST("voucher/use")
    Call<ResponseBody> useVoucher(@Header("token") String token, @Header("locale") String locale, @Field("voucherId") String voucherId);

    @GET("coupons")
    Call<ResponseBody> getCouponList(@Header("token") String token, @Header("locale") String locale);

    /**
     * FragmentSurvey calls this with the user's event token, or the fallback event token, and
     * reads getResult().getSurveys() from the reply.
     */
    @GET("survey")
    Call<SurveyResponseModel> getSurvey(@Header("token") String token, @Header("locale") String locale, @Query("sessionId") String sessionId);

    // VOV and jelly

    @GET("vote")
    Call<VOVVoteResponseModel> getVOVVote(@Header("token") String token, @Header("locale") String locale, @Query("voteId") String voteId);

    /**
     * Shares the vote path with getVOVVote; this POST sends the chosen choiceId for one voteId.
     */
    @FormUrlEncoded
    @POST("vote")
    Call<ResponseBody> postVoteChoice(@Header("token") String token, @Header("locale") String locale, @Field("voteId") String voteId,
                                      @Field("choiceId") String choiceId);

    @GET("quiz")
    Call<VOVQuizResponseModel> getVOVQuiz(@Header("token") String token, @Header("locale") String locale, @Query("quizId") String quizId);

    /**
     * Same shape as postVoteChoice, keyed by quizId instead of voteId.
     */
    @FormUrlEncoded
    @POST("quiz")
    Call<ResponseBody> sendQuizChoice(@Header("token") String token, @Header("locale") String locale, @Field("quizId") String quizId,
                                      @Field("choiceId") String choiceId);

    /**
     * Result of one quiz, keyed by quizId; getQuizSessionResult covers a whole session instead.
     */
    @GET("quiz/result")
    Call<VOVQuizItemResultResponseModel> getQuizResult(@Header("token") String token, @Header("locale") String locale, @Query("quizId") String quizId);

    @GET("quiz/session")
    Call<VOVQuizSResultResponseModel> getQuizSessionResult(@Header("token") String token, @Header("locale") String locale, @Query("sessionId") String sessionId);

    @GET("cardSections")
    Call<ResponseBody> getCardSectionList(@Header("token") String token, @Header("locale") String locale);

    /**
     * layoutType is sent as a query parameter, and a null layoutType is left out of the URL.
     */
    @GET("jelly")
    Call<JellyResponseModel> loadJellyData(@Header("token") String token, @Header("locale") String locale, @Query("layoutType") String layoutType);

    /**
     * value is an int, sent as decimal text together with jellyId in the form.
     */
    @FormUrlEncoded
    @POST("jelly")
    Call<ResponseBody> postJellyData(@Header("token") String token, @Header("locale") String locale, @Field("jellyId") String jellyId,
                                     @Field("value") int value);
}
