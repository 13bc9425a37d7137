/*
 * Routes Realm persistence work for 53 model classes to the proxy class named after each model,
 * keyed by the model's Class object. A static read-only set records the supported classes. Each
 * overridden operation walks an if/else-if chain over those classes, calls the same-named static
 * method on the matching proxy, and throws the base class's missing-proxy exception for any other
 * class. Methods that receive an object rather than a class first recover the model class, taking
 * the superclass when the object is already a proxy. The class keeps no mutable state of its own;
 * newInstance only fills a context taken from BaseRealm around the construction of a proxy.
 */
package io.realm;

import android.util.JsonReader;

import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ADResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ADResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.AttachmentItemResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.AttachmentItemResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.AttachmentResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.AttachmentResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.BoardBulletinsModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.BoardItemCommentModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.BoardItemResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.BoardItemResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.BoardResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.BoardResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ConnectFeatureModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.EventInfoModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.EventResourceModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ImageUrlModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.InfolistResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.InfolistResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.InfosModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ItemMenuModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.LanguageModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.LanguageResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.LikeUsersResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.LikeUsersResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.MapConnectFeatureModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.MenuModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.OptionModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.PointRuleModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.PointShopResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.PointShopResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.PointShopVoucherModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ProfileKeysModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ScheduleItemResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ScheduleListModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ScheduleResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.ScheduleResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.StampResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.SurveyAnswer;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.SurveyChoice;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.SurveyJoinAccount;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.SurveyModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.SurveyResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.SurveyResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.TimelineCommentModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.TimelineItemResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.TimelineResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.TimelineResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVVoteChoiceModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VOV.VOVVoteResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VideoResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VoucherResponseModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.VoucherResultModel;
import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.WinLuckyDrawModel;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks the class as a Realm module and implements every abstract operation of RealmProxyMediator
 * by pure dispatch. Keeping it consistent means editing many places together. A model added to
 * MODEL_CLASSES but left out of one chain makes only that operation throw the missing-proxy
 * exception while the others work, so the gap shows up late. Every chain compares with
 * Class.equals, which for Class objects is identity, so only the exact model class matches. A
 * plain subclass of a model, passed directly or recovered from an object, falls through to the
 * exception.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds every model class this module persists and is exposed through getModelClasses. It is
     * filled once in the static block below and then wrapped read-only, so the same instance is
     * handed out on every call, and add or remove through it throws UnsupportedOperationException.
     * Its members must stay in step with the keys put by getExpectedObjectSchemaInfoMap and with
     * the branches of each chain below.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Collects into a local mutable set first because the final field can be assigned only
        // once, at the end of the block. The capacity 53 matches the number of add calls that
        // follow. HashSet rounds 53 up to a 64-bucket table whose resize threshold is 48 at the
        // default 0.75 load factor, so the 49th add grows it to 128 buckets. This affects only
        // memory, not membership.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(53);
        // Membership does not depend on the order of the adds. add returns false without any error
        // for a class already present, so listing a class twice would leave the set at 52 entries
        // and nothing would report it.
        modelClasses.add(AttachmentResponseModel.class);
        modelClasses.add(BoardItemCommentModel.class);
        modelClasses.add(PointShopVoucherModel.class);
        modelClasses.add(ConnectFeatureModel.class);
        modelClasses.add(MenuModel.class);
        modelClasses.add(TimelineResultModel.class);
        // The two classes from the VOV subpackage are listed among the others. The set stores
        // Class objects, so where a model's package lies plays no part in lookup or dispatch.
        modelClasses.add(VOVVoteChoiceModel.class);
        modelClasses.add(BoardResultModel.class);
        modelClasses.add(VideoResultModel.class);
        modelClasses.add(VoucherResultModel.class);
        modelClasses.add(ImageUrlModel.class);
        modelClasses.add(ScheduleResponseModel.class);
        modelClasses.add(EventResourceModel.class);
        modelClasses.add(SurveyJoinAccount.class);
        modelClasses.add(SurveyModel.class);
        modelClasses.add(ItemMenuModel.class);
        modelClasses.add(InfolistResponseModel.class);
        modelClasses.add(ADResponseModel.class);
        modelClasses.add(LikeUsersResponseModel.class);
        modelClasses.add(PointShopResultModel.class);
        modelClasses.add(EventInfoModel.class);
        modelClasses.add(BoardBulletinsModel.class);
        modelClasses.add(ADResultModel.class);
        modelClasses.add(ProfileKeysModel.class);
        modelClasses.add(SurveyChoice.class);
        modelClasses.add(ScheduleResultModel.class);
        modelClasses.add(BoardResponseModel.class);
        modelClasses.add(LikeUsersResultModel.class);
        modelClasses.add(TimelineItemResponseModel.class);
        modelClasses.add(WinLuckyDrawModel.class);
        modelClasses.add(BoardItemResponseModel.class);
        modelClasses.add(InfolistResultModel.class);
        modelClasses.add(BoardItemResultModel.class);
        modelClasses.add(InfosModel.class);
        modelClasses.add(StampResultModel.class);
        modelClasses.add(ScheduleListModel.class);
        modelClasses.add(TimelineResponseModel.class);
        modelClasses.add(AttachmentItemResponseModel.class);
        modelClasses.add(SurveyAnswer.class);
        modelClasses.add(LanguageModel.class);
        modelClasses.add(SurveyResultModel.class);
        modelClasses.add(LanguageResponseModel.class);
        modelClasses.add(AttachmentItemResultModel.class);
        modelClasses.add(VoucherResponseModel.class);
        modelClasses.add(PointRuleModel.class);
        modelClasses.add(PointShopResponseModel.class);
        modelClasses.add(ScheduleItemResultModel.class);
        // MapConnectFeatureModel and ConnectFeatureModel, added earlier, are distinct Class
        // objects. They get separate entries here and separate branches in every chain, at
        // positions 48 and 4.
        modelClasses.add(MapConnectFeatureModel.class);
        modelClasses.add(TimelineCommentModel.class);
        modelClasses.add(AttachmentResultModel.class);
        modelClasses.add(SurveyResponseModel.class);
        modelClasses.add(OptionModel.class);
        // This is the last of the 53 additions, and every chain below also ends with this class
        // just before its throwing else.
        modelClasses.add(VOVVoteResultModel.class);
        // The unmodifiable wrapper is a view over modelClasses. That local goes out of scope when
        // the static block ends, so no mutable reference to the contents survives outside the
        // wrapper.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Returns a new HashMap on every call, pairing each model class with the schema description
     * its proxy expects, so a caller that edits the returned map does not disturb later calls.
     * Every value is produced eagerly: all 53 proxy getExpectedObjectSchemaInfo methods run each
     * time, even if the caller reads a single entry. The keys mirror MODEL_CLASSES one for one,
     * and a model missing here would be absent from the expected schema even though
     * getModelClasses still lists it.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized for the 53 entries put below. With the default load factor the map grows once
        // while it is being filled, which changes nothing about its contents.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(53);
        // Each put pairs a model class with the static result of the proxy named after it. A put
        // with a repeated key would overwrite the earlier value rather than add an entry, so a
        // duplicated line would silently drop the count below 53.
        infoMap.put(AttachmentResponseModel.class, io.realm.AttachmentResponseModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BoardItemCommentModel.class, io.realm.BoardItemCommentModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PointShopVoucherModel.class, io.realm.PointShopVoucherModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ConnectFeatureModel.class, io.realm.ConnectFeatureModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MenuModel.class, io.realm.MenuModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TimelineResultModel.class, io.realm.TimelineResultModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VOVVoteChoiceModel.class, io.realm.VOVVoteChoiceModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BoardResultModel.class, io.realm.BoardResultModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VideoResultModel.class, io.realm.VideoResultModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VoucherResultModel.class, io.realm.VoucherResultModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ImageUrlModel.class, io.realm.ImageUrlModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ScheduleResponseModel.class, io.realm.ScheduleResponseModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventResourceModel.class, io.realm.EventResourceModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SurveyJoinAccount.class, io.realm.SurveyJoinAccountRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SurveyModel.class, io.realm.SurveyModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ItemMenuModel.class, io.realm.ItemMenuModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(InfolistResponseModel.class, io.realm.InfolistResponseModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ADResponseModel.class, io.realm.ADResponseModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LikeUsersResponseModel.class, io.realm.LikeUsersResponseModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PointShopResultModel.class, io.realm.PointShopResultModelRealmProxy.getExpectedObjectSchemaInfo());
        // EventInfoModel at position 21 and EventResourceModel at position 13 are separate keys
        // with separate proxies; the similar names do not share an entry.
        infoMap.put(EventInfoModel.class, io.realm.EventInfoModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BoardBulletinsModel.class, io.realm.BoardBulletinsModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ADResultModel.class, io.realm.ADResultModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ProfileKeysModel.class, io.realm.ProfileKeysModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SurveyChoice.class, io.realm.SurveyChoiceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ScheduleResultModel.class, io.realm.ScheduleResultModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BoardResponseModel.class, io.realm.BoardResponseModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LikeUsersResultModel.class, io.realm.LikeUsersResultModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TimelineItemResponseModel.class, io.realm.TimelineItemResponseModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(WinLuckyDrawModel.class, io.realm.WinLuckyDrawModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BoardItemResponseModel.class, io.realm.BoardItemResponseModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(InfolistResultModel.class, io.realm.InfolistResultModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BoardItemResultModel.class, io.realm.BoardItemResultModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(InfosModel.class, io.realm.InfosModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StampResultModel.class, io.realm.StampResultModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ScheduleListModel.class, io.realm.ScheduleListModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TimelineResponseModel.class, io.realm.TimelineResponseModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AttachmentItemResponseModel.class, io.realm.AttachmentItemResponseModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SurveyAnswer.class, io.realm.SurveyAnswerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LanguageModel.class, io.realm.LanguageModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SurveyResultModel.class, io.realm.SurveyResultModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LanguageResponseModel.class, io.realm.LanguageResponseModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AttachmentItemResultModel.class, io.realm.AttachmentItemResultModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VoucherResponseModel.class, io.realm.VoucherResponseModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PointRuleModel.class, io.realm.PointRuleModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PointShopResponseModel.class, io.realm.PointShopResponseModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ScheduleItemResultModel.class, io.realm.ScheduleItemResultModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MapConnectFeatureModel.class, io.realm.MapConnectFeatureModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TimelineCommentModel.class, io.realm.TimelineCommentModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AttachmentResultModel.class, io.realm.AttachmentResultModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SurveyResponseModel.class, io.realm.SurveyResponseModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(OptionModel.class, io.realm.OptionModelRealmProxy.getExpectedObjectSchemaInfo());
        // This final entry brings the map to 53 keys, the same count as MODEL_CLASSES.
        infoMap.put(VOVVoteResultModel.class, io.realm.VOVVoteResultModelRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column lookup object for one model class, built by the proxy's static
     * createColumnInfo from the supplied schemaInfo. The class is validated by checkClass, then
     * compared with each model class in turn, and the first equal one picks the proxy. The 53
     * classes are distinct, so at most one branch can match. A class outside the chain ends in the
     * exception thrown from the else branch, so this method itself never produces a fallback
     * value.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Runs before the chain, so an argument rejected by the base class fails here with the
        // base class's own error instead of reaching the equals calls. The same guard opens every
        // method below that takes a Class argument.
        checkClass(clazz);

        if (clazz.equals(AttachmentResponseModel.class)) {
            // This is the first branch of the chain. Class.equals is reference identity, so this
            // test is a pointer comparison and matches only AttachmentResponseModel itself, never
            // a subclass of it.
            return AttachmentResponseModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BoardItemCommentModel.class)) {
            return BoardItemCommentModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PointShopVoucherModel.class)) {
            return PointShopVoucherModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ConnectFeatureModel.class)) {
            return ConnectFeatureModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MenuModel.class)) {
            return MenuModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TimelineResultModel.class)) {
            return TimelineResultModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VOVVoteChoiceModel.class)) {
            return VOVVoteChoiceModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BoardResultModel.class)) {
            return BoardResultModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VideoResultModel.class)) {
            return VideoResultModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VoucherResultModel.class)) {
            return VoucherResultModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ImageUrlModel.class)) {
            return ImageUrlModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ScheduleResponseModel.class)) {
            return ScheduleResponseModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventResourceModel.class)) {
            return EventResourceModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SurveyJoinAccount.class)) {
            return SurveyJoinAccountRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SurveyModel.class)) {
            return SurveyModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ItemMenuModel.class)) {
            return ItemMenuModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(InfolistResponseModel.class)) {
            return InfolistResponseModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ADResponseModel.class)) {
            return ADResponseModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LikeUsersResponseModel.class)) {
            return LikeUsersResponseModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PointShopResultModel.class)) {
            return PointShopResultModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EventInfoModel.class)) {
            return EventInfoModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BoardBulletinsModel.class)) {
            return BoardBulletinsModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ADResultModel.class)) {
            return ADResultModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ProfileKeysModel.class)) {
            return ProfileKeysModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SurveyChoice.class)) {
            return SurveyChoiceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ScheduleResultModel.class)) {
            return ScheduleResultModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BoardResponseModel.class)) {
            return BoardResponseModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LikeUsersResultModel.class)) {
            return LikeUsersResultModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TimelineItemResponseModel.class)) {
            return TimelineItemResponseModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(WinLuckyDrawModel.class)) {
            // Worked lookup cost: WinLuckyDrawModel is the 30th class tested, so a call for it
            // makes 29 failing equals comparisons before reaching this branch.
            return WinLuckyDrawModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BoardItemResponseModel.class)) {
            return BoardItemResponseModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(InfolistResultModel.class)) {
            return InfolistResultModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BoardItemResultModel.class)) {
            return BoardItemResultModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(InfosModel.class)) {
            return InfosModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StampResultModel.class)) {
            return StampResultModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ScheduleListModel.class)) {
            return ScheduleListModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TimelineResponseModel.class)) {
            return TimelineResponseModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AttachmentItemResponseModel.class)) {
            return AttachmentItemResponseModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SurveyAnswer.class)) {
            return SurveyAnswerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LanguageModel.class)) {
            return LanguageModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SurveyResultModel.class)) {
            return SurveyResultModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LanguageResponseModel.class)) {
            return LanguageResponseModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AttachmentItemResultModel.class)) {
            return AttachmentItemResultModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VoucherResponseModel.class)) {
            return VoucherResponseModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PointRuleModel.class)) {
            return PointRuleModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PointShopResponseModel.class)) {
            return PointShopResponseModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ScheduleItemResultModel.class)) {
            return ScheduleItemResultModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MapConnectFeatureModel.class)) {
            return MapConnectFeatureModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TimelineCommentModel.class)) {
            return TimelineCommentModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AttachmentResultModel.class)) {
            return AttachmentResultModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SurveyResponseModel.class)) {
            return SurveyResponseModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(OptionModel.class)) {
            return OptionModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VOVVoteResultModel.class)) {
            // This is the 53rd and last test, so a call for VOVVoteResultModel passes through all
            // 52 earlier comparisons first.
            return VOVVoteResultModelRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // getMissingProxyClassException builds the exception in the base class, and this line
            // throws it. For an unknown class the result is therefore an exception, never a
            // default ColumnInfo.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the persisted field names of a model class, as reported by the proxy's static
     * getFieldNames. It uses the same order as createColumnInfo, validation first and then the
     * equals chain. No argument reaches the proxy besides the choice of proxy itself, so the
     * result depends only on which class was passed.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // Keeps the validation order of the other class-keyed lookups: the base-class check first,
        // then the chain.
        checkClass(clazz);

        if (clazz.equals(AttachmentResponseModel.class)) {
            // The list comes straight from AttachmentResponseModelRealmProxy.getFieldNames with no
            // copying here, so whether callers share one list instance is up to the proxy.
            return AttachmentResponseModelRealmProxy.getFieldNames();
        } else if (clazz.equals(BoardItemCommentModel.class)) {
            return BoardItemCommentModelRealmProxy.getFieldNames();
        } else if (clazz.equals(PointShopVoucherModel.class)) {
            return PointShopVoucherModelRealmProxy.getFieldNames();
        } else if (clazz.equals(ConnectFeatureModel.class)) {
            return ConnectFeatureModelRealmProxy.getFieldNames();
        } else if (clazz.equals(MenuModel.class)) {
            return MenuModelRealmProxy.getFieldNames();
        } else if (clazz.equals(TimelineResultModel.class)) {
            return TimelineResultModelRealmProxy.getFieldNames();
        } else if (clazz.equals(VOVVoteChoiceModel.class)) {
            return VOVVoteChoiceModelRealmProxy.getFieldNames();
        } else if (clazz.equals(BoardResultModel.class)) {
            return BoardResultModelRealmProxy.getFieldNames();
        } else if (clazz.equals(VideoResultModel.class)) {
            return VideoResultModelRealmProxy.getFieldNames();
        } else if (clazz.equals(VoucherResultModel.class)) {
            return VoucherResultModelRealmProxy.getFieldNames();
        } else if (clazz.equals(ImageUrlModel.class)) {
            return ImageUrlModelRealmProxy.getFieldNames();
        } else if (clazz.equals(ScheduleResponseModel.class)) {
            return ScheduleResponseModelRealmProxy.getFieldNames();
        } else if (clazz.equals(EventResourceModel.class)) {
            return EventResourceModelRealmProxy.getFieldNames();
        } else if (clazz.equals(SurveyJoinAccount.class)) {
            return SurveyJoinAccountRealmProxy.getFieldNames();
        } else if (clazz.equals(SurveyModel.class)) {
            return SurveyModelRealmProxy.getFieldNames();
        } else if (clazz.equals(ItemMenuModel.class)) {
            return ItemMenuModelRealmProxy.getFieldNames();
        } else if (clazz.equals(InfolistResponseModel.class)) {
            return InfolistResponseModelRealmProxy.getFieldNames();
        } else if (clazz.equals(ADResponseModel.class)) {
            // ADResponseModel is the 18th test. ADResultModel has a similar name but is a separate
            // class handled at position 23.
            return ADResponseModelRealmProxy.getFieldNames();
        } else if (clazz.equals(LikeUsersResponseModel.class)) {
            return LikeUsersResponseModelRealmProxy.getFieldNames();
        } else if (clazz.equals(PointShopResultModel.class)) {
            return PointShopResultModelRealmProxy.getFieldNames();
        } else if (clazz.equals(EventInfoModel.class)) {
            return EventInfoModelRealmProxy.getFieldNames();
        } else if (clazz.equals(BoardBulletinsModel.class)) {
            return BoardBulletinsModelRealmProxy.getFieldNames();
        } else if (clazz.equals(ADResultModel.class)) {
            return ADResultModelRealmProxy.getFieldNames();
        } else if (clazz.equals(ProfileKeysModel.class)) {
            return ProfileKeysModelRealmProxy.getFieldNames();
        } else if (clazz.equals(SurveyChoice.class)) {
            return SurveyChoiceRealmProxy.getFieldNames();
        } else if (clazz.equals(ScheduleResultModel.class)) {
            return ScheduleResultModelRealmProxy.getFieldNames();
        } else if (clazz.equals(BoardResponseModel.class)) {
            return BoardResponseModelRealmProxy.getFieldNames();
        } else if (clazz.equals(LikeUsersResultModel.class)) {
            return LikeUsersResultModelRealmProxy.getFieldNames();
        } else if (clazz.equals(TimelineItemResponseModel.class)) {
            return TimelineItemResponseModelRealmProxy.getFieldNames();
        } else if (clazz.equals(WinLuckyDrawModel.class)) {
            return WinLuckyDrawModelRealmProxy.getFieldNames();
        } else if (clazz.equals(BoardItemResponseModel.class)) {
            return BoardItemResponseModelRealmProxy.getFieldNames();
        } else if (clazz.equals(InfolistResultModel.class)) {
            return InfolistResultModelRealmProxy.getFieldNames();
        } else if (clazz.equals(BoardItemResultModel.class)) {
            return BoardItemResultModelRealmProxy.getFieldNames();
        } else if (clazz.equals(InfosModel.class)) {
            return InfosModelRealmProxy.getFieldNames();
        } else if (clazz.equals(StampResultModel.class)) {
            return StampResultModelRealmProxy.getFieldNames();
        } else if (clazz.equals(ScheduleListModel.class)) {
            return ScheduleListModelRealmProxy.getFieldNames();
        } else if (clazz.equals(TimelineResponseModel.class)) {
            return TimelineResponseModelRealmProxy.getFieldNames();
        } else if (clazz.equals(AttachmentItemResponseModel.class)) {
            return AttachmentItemResponseModelRealmProxy.getFieldNames();
        } else if (clazz.equals(SurveyAnswer.class)) {
            return SurveyAnswerRealmProxy.getFieldNames();
        } else if (clazz.equals(LanguageModel.class)) {
            return LanguageModelRealmProxy.getFieldNames();
        } else if (clazz.equals(SurveyResultModel.class)) {
            return SurveyResultModelRealmProxy.getFieldNames();
        } else if (clazz.equals(LanguageResponseModel.class)) {
            return LanguageResponseModelRealmProxy.getFieldNames();
        } else if (clazz.equals(AttachmentItemResultModel.class)) {
            return AttachmentItemResultModelRealmProxy.getFieldNames();
        } else if (clazz.equals(VoucherResponseModel.class)) {
            return VoucherResponseModelRealmProxy.getFieldNames();
        } else if (clazz.equals(PointRuleModel.class)) {
            return PointRuleModelRealmProxy.getFieldNames();
        } else if (clazz.equals(PointShopResponseModel.class)) {
            return PointShopResponseModelRealmProxy.getFieldNames();
        } else if (clazz.equals(ScheduleItemResultModel.class)) {
            return ScheduleItemResultModelRealmProxy.getFieldNames();
        } else if (clazz.equals(MapConnectFeatureModel.class)) {
            return MapConnectFeatureModelRealmProxy.getFieldNames();
        } else if (clazz.equals(TimelineCommentModel.class)) {
            return TimelineCommentModelRealmProxy.getFieldNames();
        } else if (clazz.equals(AttachmentResultModel.class)) {
            return AttachmentResultModelRealmProxy.getFieldNames();
        } else if (clazz.equals(SurveyResponseModel.class)) {
            return SurveyResponseModelRealmProxy.getFieldNames();
        } else if (clazz.equals(OptionModel.class)) {
            return OptionModelRealmProxy.getFieldNames();
        } else if (clazz.equals(VOVVoteResultModel.class)) {
            // This is the last field-name branch and is reached after 52 failed comparisons.
            return VOVVoteResultModelRealmProxy.getFieldNames();
        } else {
            // An unmatched class ends here after all 53 comparisons fail, and the thrown exception
            // takes the place of any field list.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to the name of its table by delegating to the proxy's static
     * getTableName. The lookup is keyed purely on the class, so repeated calls for the same class
     * always reach the same proxy method; any variation in the name would come from the proxy, not
     * from this dispatcher.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        // The argument check comes first, as in createColumnInfo and getFieldNames.
        checkClass(clazz);

        if (clazz.equals(AttachmentResponseModel.class)) {
            // Example: passing AttachmentResponseModel.class matches on the very first comparison
            // and returns whatever table name AttachmentResponseModelRealmProxy reports.
            return AttachmentResponseModelRealmProxy.getTableName();
        } else if (clazz.equals(BoardItemCommentModel.class)) {
            return BoardItemCommentModelRealmProxy.getTableName();
        } else if (clazz.equals(PointShopVoucherModel.class)) {
            return PointShopVoucherModelRealmProxy.getTableName();
        } else if (clazz.equals(ConnectFeatureModel.class)) {
            return ConnectFeatureModelRealmProxy.getTableName();
        } else if (clazz.equals(MenuModel.class)) {
            return MenuModelRealmProxy.getTableName();
        } else if (clazz.equals(TimelineResultModel.class)) {
            return TimelineResultModelRealmProxy.getTableName();
        } else if (clazz.equals(VOVVoteChoiceModel.class)) {
            return VOVVoteChoiceModelRealmProxy.getTableName();
        } else if (clazz.equals(BoardResultModel.class)) {
            return BoardResultModelRealmProxy.getTableName();
        } else if (clazz.equals(VideoResultModel.class)) {
            return VideoResultModelRealmProxy.getTableName();
        } else if (clazz.equals(VoucherResultModel.class)) {
            return VoucherResultModelRealmProxy.getTableName();
        } else if (clazz.equals(ImageUrlModel.class)) {
            return ImageUrlModelRealmProxy.getTableName();
        } else if (clazz.equals(ScheduleResponseModel.class)) {
            return ScheduleResponseModelRealmProxy.getTableName();
        } else if (clazz.equals(EventResourceModel.class)) {
            return EventResourceModelRealmProxy.getTableName();
        } else if (clazz.equals(SurveyJoinAccount.class)) {
            return SurveyJoinAccountRealmProxy.getTableName();
        } else if (clazz.equals(SurveyModel.class)) {
            return SurveyModelRealmProxy.getTableName();
        } else if (clazz.equals(ItemMenuModel.class)) {
            return ItemMenuModelRealmProxy.getTableName();
        } else if (clazz.equals(InfolistResponseModel.class)) {
            return InfolistResponseModelRealmProxy.getTableName();
        } else if (clazz.equals(ADResponseModel.class)) {
            return ADResponseModelRealmProxy.getTableName();
        } else if (clazz.equals(LikeUsersResponseModel.class)) {
            return LikeUsersResponseModelRealmProxy.getTableName();
        } else if (clazz.equals(PointShopResultModel.class)) {
            return PointShopResultModelRealmProxy.getTableName();
        } else if (clazz.equals(EventInfoModel.class)) {
            return EventInfoModelRealmProxy.getTableName();
        } else if (clazz.equals(BoardBulletinsModel.class)) {
            return BoardBulletinsModelRealmProxy.getTableName();
        } else if (clazz.equals(ADResultModel.class)) {
            return ADResultModelRealmProxy.getTableName();
        } else if (clazz.equals(ProfileKeysModel.class)) {
            return ProfileKeysModelRealmProxy.getTableName();
        } else if (clazz.equals(SurveyChoice.class)) {
            return SurveyChoiceRealmProxy.getTableName();
        } else if (clazz.equals(ScheduleResultModel.class)) {
            return ScheduleResultModelRealmProxy.getTableName();
        } else if (clazz.equals(BoardResponseModel.class)) {
            return BoardResponseModelRealmProxy.getTableName();
        } else if (clazz.equals(LikeUsersResultModel.class)) {
            return LikeUsersResultModelRealmProxy.getTableName();
        } else if (clazz.equals(TimelineItemResponseModel.class)) {
            return TimelineItemResponseModelRealmProxy.getTableName();
        } else if (clazz.equals(WinLuckyDrawModel.class)) {
            return WinLuckyDrawModelRealmProxy.getTableName();
        } else if (clazz.equals(BoardItemResponseModel.class)) {
            return BoardItemResponseModelRealmProxy.getTableName();
        } else if (clazz.equals(InfolistResultModel.class)) {
            return InfolistResultModelRealmProxy.getTableName();
        } else if (clazz.equals(BoardItemResultModel.class)) {
            // BoardItemResultModel (33), BoardItemResponseModel (31) and BoardItemCommentModel (2)
            // are three separate branches, each with its own proxy and therefore its own table
            // name.
            return BoardItemResultModelRealmProxy.getTableName();
        } else if (clazz.equals(InfosModel.class)) {
            return InfosModelRealmProxy.getTableName();
        } else if (clazz.equals(StampResultModel.class)) {
            return StampResultModelRealmProxy.getTableName();
        } else if (clazz.equals(ScheduleListModel.class)) {
            return ScheduleListModelRealmProxy.getTableName();
        } else if (clazz.equals(TimelineResponseModel.class)) {
            return TimelineResponseModelRealmProxy.getTableName();
        } else if (clazz.equals(AttachmentItemResponseModel.class)) {
            return AttachmentItemResponseModelRealmProxy.getTableName();
        } else if (clazz.equals(SurveyAnswer.class)) {
            return SurveyAnswerRealmProxy.getTableName();
        } else if (clazz.equals(LanguageModel.class)) {
            return LanguageModelRealmProxy.getTableName();
        } else if (clazz.equals(SurveyResultModel.class)) {
            return SurveyResultModelRealmProxy.getTableName();
        } else if (clazz.equals(LanguageResponseModel.class)) {
            return LanguageResponseModelRealmProxy.getTableName();
        } else if (clazz.equals(AttachmentItemResultModel.class)) {
            return AttachmentItemResultModelRealmProxy.getTableName();
        } else if (clazz.equals(VoucherResponseModel.class)) {
            return VoucherResponseModelRealmProxy.getTableName();
        } else if (clazz.equals(PointRuleModel.class)) {
            return PointRuleModelRealmProxy.getTableName();
        } else if (clazz.equals(PointShopResponseModel.class)) {
            return PointShopResponseModelRealmProxy.getTableName();
        } else if (clazz.equals(ScheduleItemResultModel.class)) {
            return ScheduleItemResultModelRealmProxy.getTableName();
        } else if (clazz.equals(MapConnectFeatureModel.class)) {
            return MapConnectFeatureModelRealmProxy.getTableName();
        } else if (clazz.equals(TimelineCommentModel.class)) {
            return TimelineCommentModelRealmProxy.getTableName();
        } else if (clazz.equals(AttachmentResultModel.class)) {
            return AttachmentResultModelRealmProxy.getTableName();
        } else if (clazz.equals(SurveyResponseModel.class)) {
            return SurveyResponseModelRealmProxy.getTableName();
        } else if (clazz.equals(OptionModel.class)) {
            return OptionModelRealmProxy.getTableName();
        } else if (clazz.equals(VOVVoteResultModel.class)) {
            // This is the last table-name branch.
            return VOVVoteResultModelRealmProxy.getTableName();
        } else {
            // An unknown class gets no table name. The missing-proxy exception is thrown instead,
            // so no caller can receive an empty or default name from here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a managed object of the requested class. The construction context is loaded with the
     * realm, row, column info, default-value flag and excluded field names; then the no-argument
     * proxy constructor runs; and the context is cleared whatever happens. The proxy is returned
     * through clazz.cast, which succeeds because each proxy is a subclass of its model. baseRealm
     * must be a BaseRealm, since it is cast to that type when the context is set.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched once, before the try, so the finally block always clears the same
        // object that set filled.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Stores the five construction inputs in the context. baseRealm arrives as Object and
            // is cast here, so a non-BaseRealm argument raises ClassCastException inside the try,
            // and the finally block still runs clear.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Runs only after the context is set, so even a rejected class leaves the inputs in
            // place until the finally block removes them.
            checkClass(clazz);

            if (clazz.equals(AttachmentResponseModel.class)) {
                // Nothing is passed to the constructor, so the realm, row and column info given to
                // this method can reach the new proxy only through the context filled above. That
                // is why set must come before any construction.
                return clazz.cast(new AttachmentResponseModelRealmProxy());
            } else if (clazz.equals(BoardItemCommentModel.class)) {
                return clazz.cast(new BoardItemCommentModelRealmProxy());
            } else if (clazz.equals(PointShopVoucherModel.class)) {
                return clazz.cast(new PointShopVoucherModelRealmProxy());
            } else if (clazz.equals(ConnectFeatureModel.class)) {
                return clazz.cast(new ConnectFeatureModelRealmProxy());
            } else if (clazz.equals(MenuModel.class)) {
                return clazz.cast(new MenuModelRealmProxy());
            } else if (clazz.equals(TimelineResultModel.class)) {
                return clazz.cast(new TimelineResultModelRealmProxy());
            } else if (clazz.equals(VOVVoteChoiceModel.class)) {
                return clazz.cast(new VOVVoteChoiceModelRealmProxy());
            } else if (clazz.equals(BoardResultModel.class)) {
                return clazz.cast(new BoardResultModelRealmProxy());
            } else if (clazz.equals(VideoResultModel.class)) {
                return clazz.cast(new VideoResultModelRealmProxy());
            } else if (clazz.equals(VoucherResultModel.class)) {
                return clazz.cast(new VoucherResultModelRealmProxy());
            } else if (clazz.equals(ImageUrlModel.class)) {
                return clazz.cast(new ImageUrlModelRealmProxy());
            } else if (clazz.equals(ScheduleResponseModel.class)) {
                return clazz.cast(new ScheduleResponseModelRealmProxy());
            } else if (clazz.equals(EventResourceModel.class)) {
                return clazz.cast(new EventResourceModelRealmProxy());
            } else if (clazz.equals(SurveyJoinAccount.class)) {
                return clazz.cast(new SurveyJoinAccountRealmProxy());
            } else if (clazz.equals(SurveyModel.class)) {
                return clazz.cast(new SurveyModelRealmProxy());
            } else if (clazz.equals(ItemMenuModel.class)) {
                return clazz.cast(new ItemMenuModelRealmProxy());
            } else if (clazz.equals(InfolistResponseModel.class)) {
                return clazz.cast(new InfolistResponseModelRealmProxy());
            } else if (clazz.equals(ADResponseModel.class)) {
                return clazz.cast(new ADResponseModelRealmProxy());
            } else if (clazz.equals(LikeUsersResponseModel.class)) {
                return clazz.cast(new LikeUsersResponseModelRealmProxy());
            } else if (clazz.equals(PointShopResultModel.class)) {
                return clazz.cast(new PointShopResultModelRealmProxy());
            } else if (clazz.equals(EventInfoModel.class)) {
                return clazz.cast(new EventInfoModelRealmProxy());
            } else if (clazz.equals(BoardBulletinsModel.class)) {
                return clazz.cast(new BoardBulletinsModelRealmProxy());
            } else if (clazz.equals(ADResultModel.class)) {
                return clazz.cast(new ADResultModelRealmProxy());
            } else if (clazz.equals(ProfileKeysModel.class)) {
                // ProfileKeysModel is the 24th test. Like every branch in this method, it creates
                // a fresh proxy object on each call and keeps no instance between calls.
                return clazz.cast(new ProfileKeysModelRealmProxy());
            } else if (clazz.equals(SurveyChoice.class)) {
                return clazz.cast(new SurveyChoiceRealmProxy());
            } else if (clazz.equals(ScheduleResultModel.class)) {
                return clazz.cast(new ScheduleResultModelRealmProxy());
            } else if (clazz.equals(BoardResponseModel.class)) {
                return clazz.cast(new BoardResponseModelRealmProxy());
            } else if (clazz.equals(LikeUsersResultModel.class)) {
                return clazz.cast(new LikeUsersResultModelRealmProxy());
            } else if (clazz.equals(TimelineItemResponseModel.class)) {
                return clazz.cast(new TimelineItemResponseModelRealmProxy());
            } else if (clazz.equals(WinLuckyDrawModel.class)) {
                return clazz.cast(new WinLuckyDrawModelRealmProxy());
            } else if (clazz.equals(BoardItemResponseModel.class)) {
                return clazz.cast(new BoardItemResponseModelRealmProxy());
            } else if (clazz.equals(InfolistResultModel.class)) {
                return clazz.cast(new InfolistResultModelRealmProxy());
            } else if (clazz.equals(BoardItemResultModel.class)) {
                return clazz.cast(new BoardItemResultModelRealmProxy());
            } else if (clazz.equals(InfosModel.class)) {
                return clazz.cast(new InfosModelRealmProxy());
            } else if (clazz.equals(StampResultModel.class)) {
                return clazz.cast(new StampResultModelRealmProxy());
            } else if (clazz.equals(ScheduleListModel.class)) {
                return clazz.cast(new ScheduleListModelRealmProxy());
            } else if (clazz.equals(TimelineResponseModel.class)) {
                return clazz.cast(new TimelineResponseModelRealmProxy());
            } else if (clazz.equals(AttachmentItemResponseModel.class)) {
                return clazz.cast(new AttachmentItemResponseModelRealmProxy());
            } else if (clazz.equals(SurveyAnswer.class)) {
                return clazz.cast(new SurveyAnswerRealmProxy());
            } else if (clazz.equals(LanguageModel.class)) {
                return clazz.cast(new LanguageModelRealmProxy());
            } else if (clazz.equals(SurveyResultModel.class)) {
                return clazz.cast(new SurveyResultModelRealmProxy());
            } else if (clazz.equals(LanguageResponseModel.class)) {
                return clazz.cast(new LanguageResponseModelRealmProxy());
            } else if (clazz.equals(AttachmentItemResultModel.class)) {
                return clazz.cast(new AttachmentItemResultModelRealmProxy());
            } else if (clazz.equals(VoucherResponseModel.class)) {
                return clazz.cast(new VoucherResponseModelRealmProxy());
            } else if (clazz.equals(PointRuleModel.class)) {
                return clazz.cast(new PointRuleModelRealmProxy());
            } else if (clazz.equals(PointShopResponseModel.class)) {
                return clazz.cast(new PointShopResponseModelRealmProxy());
            } else if (clazz.equals(ScheduleItemResultModel.class)) {
                return clazz.cast(new ScheduleItemResultModelRealmProxy());
            } else if (clazz.equals(MapConnectFeatureModel.class)) {
                return clazz.cast(new MapConnectFeatureModelRealmProxy());
            } else if (clazz.equals(TimelineCommentModel.class)) {
                return clazz.cast(new TimelineCommentModelRealmProxy());
            } else if (clazz.equals(AttachmentResultModel.class)) {
                return clazz.cast(new AttachmentResultModelRealmProxy());
            } else if (clazz.equals(SurveyResponseModel.class)) {
                return clazz.cast(new SurveyResponseModelRealmProxy());
            } else if (clazz.equals(OptionModel.class)) {
                return clazz.cast(new OptionModelRealmProxy());
            } else if (clazz.equals(VOVVoteResultModel.class)) {
                // This is the last construction branch, and a VOVVoteResultModel proxy is built
                // only after 52 failed comparisons.
                return clazz.cast(new VOVVoteResultModelRealmProxy());
            } else {
                // The throw happens inside the try, so the finally block still clears the context
                // for an unknown class.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clears the context on every outcome, whether the method returns normally or throws,
            // so a later reader of the same context does not see this call's row or column info.
            // Without the finally block, stale values would remain whenever checkClass, the cast
            // or a constructor threw.
            objectContext.clear();
        }
    }

    /**
     * Hands out the shared read-only set built in the static block. Repeated calls return the
     * identical instance, so results can be compared by identity.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates the stored copy when update is true, by handing
     * it to the model's proxy together with the caller's map of already-copied objects. There is
     * no checkClass call: the class is derived from obj itself. The proxy's result is cast back to
     * E, the class recovered below.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Recovers the model class. A managed AttachmentResponseModelRealmProxy instance is a
        // RealmObjectProxy whose superclass is AttachmentResponseModel. An unmanaged new
        // AttachmentResponseModel() is not a proxy, so its own class is used. A null obj fails
        // here with NullPointerException from getClass, before any branch runs.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(AttachmentResponseModel.class)) {
            // The downcast succeeds because clazz equals AttachmentResponseModel.class, which
            // means obj is either that class or its proxy subclass. update and cache pass through
            // unchanged, so whatever the proxy records in cache remains visible to the caller
            // afterwards.
            return clazz.cast(AttachmentResponseModelRealmProxy.copyOrUpdate(realm, (AttachmentResponseModel) obj, update, cache));
        } else if (clazz.equals(BoardItemCommentModel.class)) {
            return clazz.cast(BoardItemCommentModelRealmProxy.copyOrUpdate(realm, (BoardItemCommentModel) obj, update, cache));
        } else if (clazz.equals(PointShopVoucherModel.class)) {
            return clazz.cast(PointShopVoucherModelRealmProxy.copyOrUpdate(realm, (PointShopVoucherModel) obj, update, cache));
        } else if (clazz.equals(ConnectFeatureModel.class)) {
            return clazz.cast(ConnectFeatureModelRealmProxy.copyOrUpdate(realm, (ConnectFeatureModel) obj, update, cache));
        } else if (clazz.equals(MenuModel.class)) {
            return clazz.cast(MenuModelRealmProxy.copyOrUpdate(realm, (MenuModel) obj, update, cache));
        } else if (clazz.equals(TimelineResultModel.class)) {
            return clazz.cast(TimelineResultModelRealmProxy.copyOrUpdate(realm, (TimelineResultModel) obj, update, cache));
        } else if (clazz.equals(VOVVoteChoiceModel.class)) {
            return clazz.cast(VOVVoteChoiceModelRealmProxy.copyOrUpdate(realm, (VOVVoteChoiceModel) obj, update, cache));
        } else if (clazz.equals(BoardResultModel.class)) {
            return clazz.cast(BoardResultModelRealmProxy.copyOrUpdate(realm, (BoardResultModel) obj, update, cache));
        } else if (clazz.equals(VideoResultModel.class)) {
            return clazz.cast(VideoResultModelRealmProxy.copyOrUpdate(realm, (VideoResultModel) obj, update, cache));
        } else if (clazz.equals(VoucherResultModel.class)) {
            return clazz.cast(VoucherResultModelRealmProxy.copyOrUpdate(realm, (VoucherResultModel) obj, update, cache));
        } else if (clazz.equals(ImageUrlModel.class)) {
            return clazz.cast(ImageUrlModelRealmProxy.copyOrUpdate(realm, (ImageUrlModel) obj, update, cache));
        } else if (clazz.equals(ScheduleResponseModel.class)) {
            return clazz.cast(ScheduleResponseModelRealmProxy.copyOrUpdate(realm, (ScheduleResponseModel) obj, update, cache));
        } else if (clazz.equals(EventResourceModel.class)) {
            return clazz.cast(EventResourceModelRealmProxy.copyOrUpdate(realm, (EventResourceModel) obj, update, cache));
        } else if (clazz.equals(SurveyJoinAccount.class)) {
            return clazz.cast(SurveyJoinAccountRealmProxy.copyOrUpdate(realm, (SurveyJoinAccount) obj, update, cache));
        } else if (clazz.equals(SurveyModel.class)) {
            return clazz.cast(SurveyModelRealmProxy.copyOrUpdate(realm, (SurveyModel) obj, update, cache));
        } else if (clazz.equals(ItemMenuModel.class)) {
            return clazz.cast(ItemMenuModelRealmProxy.copyOrUpdate(realm, (ItemMenuModel) obj, update, cache));
        } else if (clazz.equals(InfolistResponseModel.class)) {
            return clazz.cast(InfolistResponseModelRealmProxy.copyOrUpdate(realm, (InfolistResponseModel) obj, update, cache));
        } else if (clazz.equals(ADResponseModel.class)) {
            return clazz.cast(ADResponseModelRealmProxy.copyOrUpdate(realm, (ADResponseModel) obj, update, cache));
        } else if (clazz.equals(LikeUsersResponseModel.class)) {
            return clazz.cast(LikeUsersResponseModelRealmProxy.copyOrUpdate(realm, (LikeUsersResponseModel) obj, update, cache));
        } else if (clazz.equals(PointShopResultModel.class)) {
            return clazz.cast(PointShopResultModelRealmProxy.copyOrUpdate(realm, (PointShopResultModel) obj, update, cache));
        } else if (clazz.equals(EventInfoModel.class)) {
            return clazz.cast(EventInfoModelRealmProxy.copyOrUpdate(realm, (EventInfoModel) obj, update, cache));
        } else if (clazz.equals(BoardBulletinsModel.class)) {
            return clazz.cast(BoardBulletinsModelRealmProxy.copyOrUpdate(realm, (BoardBulletinsModel) obj, update, cache));
        } else if (clazz.equals(ADResultModel.class)) {
            return clazz.cast(ADResultModelRealmProxy.copyOrUpdate(realm, (ADResultModel) obj, update, cache));
        } else if (clazz.equals(ProfileKeysModel.class)) {
            return clazz.cast(ProfileKeysModelRealmProxy.copyOrUpdate(realm, (ProfileKeysModel) obj, update, cache));
        } else if (clazz.equals(SurveyChoice.class)) {
            return clazz.cast(SurveyChoiceRealmProxy.copyOrUpdate(realm, (SurveyChoice) obj, update, cache));
        } else if (clazz.equals(ScheduleResultModel.class)) {
            return clazz.cast(ScheduleResultModelRealmProxy.copyOrUpdate(realm, (ScheduleResultModel) obj, update, cache));
        } else if (clazz.equals(BoardResponseModel.class)) {
            // BoardResponseModel is the 27th test; passing an object of it makes 26 failing
            // comparisons before its proxy's copyOrUpdate runs.
            return clazz.cast(BoardResponseModelRealmProxy.copyOrUpdate(realm, (BoardResponseModel) obj, update, cache));
        } else if (clazz.equals(LikeUsersResultModel.class)) {
            return clazz.cast(LikeUsersResultModelRealmProxy.copyOrUpdate(realm, (LikeUsersResultModel) obj, update, cache));
        } else if (clazz.equals(TimelineItemResponseModel.class)) {
            return clazz.cast(TimelineItemResponseModelRealmProxy.copyOrUpdate(realm, (TimelineItemResponseModel) obj, update, cache));
        } else if (clazz.equals(WinLuckyDrawModel.class)) {
            return clazz.cast(WinLuckyDrawModelRealmProxy.copyOrUpdate(realm, (WinLuckyDrawModel) obj, update, cache));
        } else if (clazz.equals(BoardItemResponseModel.class)) {
            return clazz.cast(BoardItemResponseModelRealmProxy.copyOrUpdate(realm, (BoardItemResponseModel) obj, update, cache));
        } else if (clazz.equals(InfolistResultModel.class)) {
            return clazz.cast(InfolistResultModelRealmProxy.copyOrUpdate(realm, (InfolistResultModel) obj, update, cache));
        } else if (clazz.equals(BoardItemResultModel.class)) {
            return clazz.cast(BoardItemResultModelRealmProxy.copyOrUpdate(realm, (BoardItemResultModel) obj, update, cache));
        } else if (clazz.equals(InfosModel.class)) {
            return clazz.cast(InfosModelRealmProxy.copyOrUpdate(realm, (InfosModel) obj, update, cache));
        } else if (clazz.equals(StampResultModel.class)) {
            return clazz.cast(StampResultModelRealmProxy.copyOrUpdate(realm, (StampResultModel) obj, update, cache));
        } else if (clazz.equals(ScheduleListModel.class)) {
            return clazz.cast(ScheduleListModelRealmProxy.copyOrUpdate(realm, (ScheduleListModel) obj, update, cache));
        } else if (clazz.equals(TimelineResponseModel.class)) {
            return clazz.cast(TimelineResponseModelRealmProxy.copyOrUpdate(realm, (TimelineResponseModel) obj, update, cache));
        } else if (clazz.equals(AttachmentItemResponseModel.class)) {
            return clazz.cast(AttachmentItemResponseModelRealmProxy.copyOrUpdate(realm, (AttachmentItemResponseModel) obj, update, cache));
        } else if (clazz.equals(SurveyAnswer.class)) {
            return clazz.cast(SurveyAnswerRealmProxy.copyOrUpdate(realm, (SurveyAnswer) obj, update, cache));
        } else if (clazz.equals(LanguageModel.class)) {
            return clazz.cast(LanguageModelRealmProxy.copyOrUpdate(realm, (LanguageModel) obj, update, cache));
        } else if (clazz.equals(SurveyResultModel.class)) {
            return clazz.cast(SurveyResultModelRealmProxy.copyOrUpdate(realm, (SurveyResultModel) obj, update, cache));
        } else if (clazz.equals(LanguageResponseModel.class)) {
            return clazz.cast(LanguageResponseModelRealmProxy.copyOrUpdate(realm, (LanguageResponseModel) obj, update, cache));
        } else if (clazz.equals(AttachmentItemResultModel.class)) {
            return clazz.cast(AttachmentItemResultModelRealmProxy.copyOrUpdate(realm, (AttachmentItemResultModel) obj, update, cache));
        } else if (clazz.equals(VoucherResponseModel.class)) {
            return clazz.cast(VoucherResponseModelRealmProxy.copyOrUpdate(realm, (VoucherResponseModel) obj, update, cache));
        } else if (clazz.equals(PointRuleModel.class)) {
            return clazz.cast(PointRuleModelRealmProxy.copyOrUpdate(realm, (PointRuleModel) obj, update, cache));
        } else if (clazz.equals(PointShopResponseModel.class)) {
            return clazz.cast(PointShopResponseModelRealmProxy.copyOrUpdate(realm, (PointShopResponseModel) obj, update, cache));
        } else if (clazz.equals(ScheduleItemResultModel.class)) {
            return clazz.cast(ScheduleItemResultModelRealmProxy.copyOrUpdate(realm, (ScheduleItemResultModel) obj, update, cache));
        } else if (clazz.equals(MapConnectFeatureModel.class)) {
            return clazz.cast(MapConnectFeatureModelRealmProxy.copyOrUpdate(realm, (MapConnectFeatureModel) obj, update, cache));
        } else if (clazz.equals(TimelineCommentModel.class)) {
            return clazz.cast(TimelineCommentModelRealmProxy.copyOrUpdate(realm, (TimelineCommentModel) obj, update, cache));
        } else if (clazz.equals(AttachmentResultModel.class)) {
            return clazz.cast(AttachmentResultModelRealmProxy.copyOrUpdate(realm, (AttachmentResultModel) obj, update, cache));
        } else if (clazz.equals(SurveyResponseModel.class)) {
            return clazz.cast(SurveyResponseModelRealmProxy.copyOrUpdate(realm, (SurveyResponseModel) obj, update, cache));
        } else if (clazz.equals(OptionModel.class)) {
            return clazz.cast(OptionModelRealmProxy.copyOrUpdate(realm, (OptionModel) obj, update, cache));
        } else if (clazz.equals(VOVVoteResultModel.class)) {
            // This is the last copy branch.
            return clazz.cast(VOVVoteResultModelRealmProxy.copyOrUpdate(realm, (VOVVoteResultModel) obj, update, cache));
        } else {
            // An object whose class is neither a model nor a model proxy, such as a user-defined
            // subclass of a model, reaches this throw. No proxy has been called by then, so
            // nothing has been copied.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through its proxy's static insert and shares the caller's cache, which
     * maps objects to Long values. It returns nothing, unlike copyOrUpdate, which hands back the
     * managed result.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Uses the same proxy-stripping rule as copyOrUpdate. The cast to Class<RealmModel> is
        // unchecked but is used only in equals comparisons and for the exception.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(AttachmentResponseModel.class)) {
            // The downcast matches the branch test. The cache is passed as is, so entries the
            // proxy adds stay in the caller's map.
            AttachmentResponseModelRealmProxy.insert(realm, (AttachmentResponseModel) object, cache);
        } else if (clazz.equals(BoardItemCommentModel.class)) {
            BoardItemCommentModelRealmProxy.insert(realm, (BoardItemCommentModel) object, cache);
        } else if (clazz.equals(PointShopVoucherModel.class)) {
            PointShopVoucherModelRealmProxy.insert(realm, (PointShopVoucherModel) object, cache);
        } else if (clazz.equals(ConnectFeatureModel.class)) {
            ConnectFeatureModelRealmProxy.insert(realm, (ConnectFeatureModel) object, cache);
        } else if (clazz.equals(MenuModel.class)) {
            MenuModelRealmProxy.insert(realm, (MenuModel) object, cache);
        } else if (clazz.equals(TimelineResultModel.class)) {
            TimelineResultModelRealmProxy.insert(realm, (TimelineResultModel) object, cache);
        } else if (clazz.equals(VOVVoteChoiceModel.class)) {
            VOVVoteChoiceModelRealmProxy.insert(realm, (VOVVoteChoiceModel) object, cache);
        } else if (clazz.equals(BoardResultModel.class)) {
            BoardResultModelRealmProxy.insert(realm, (BoardResultModel) object, cache);
        } else if (clazz.equals(VideoResultModel.class)) {
            VideoResultModelRealmProxy.insert(realm, (VideoResultModel) object, cache);
        } else if (clazz.equals(VoucherResultModel.class)) {
            VoucherResultModelRealmProxy.insert(realm, (VoucherResultModel) object, cache);
        } else if (clazz.equals(ImageUrlModel.class)) {
            ImageUrlModelRealmProxy.insert(realm, (ImageUrlModel) object, cache);
        } else if (clazz.equals(ScheduleResponseModel.class)) {
            ScheduleResponseModelRealmProxy.insert(realm, (ScheduleResponseModel) object, cache);
        } else if (clazz.equals(EventResourceModel.class)) {
            EventResourceModelRealmProxy.insert(realm, (EventResourceModel) object, cache);
        } else if (clazz.equals(SurveyJoinAccount.class)) {
            SurveyJoinAccountRealmProxy.insert(realm, (SurveyJoinAccount) object, cache);
        } else if (clazz.equals(SurveyModel.class)) {
            SurveyModelRealmProxy.insert(realm, (SurveyModel) object, cache);
        } else if (clazz.equals(ItemMenuModel.class)) {
            ItemMenuModelRealmProxy.insert(realm, (ItemMenuModel) object, cache);
        } else if (clazz.equals(InfolistResponseModel.class)) {
            InfolistResponseModelRealmProxy.insert(realm, (InfolistResponseModel) object, cache);
        } else if (clazz.equals(ADResponseModel.class)) {
            ADResponseModelRealmProxy.insert(realm, (ADResponseModel) object, cache);
        } else if (clazz.equals(LikeUsersResponseModel.class)) {
            LikeUsersResponseModelRealmProxy.insert(realm, (LikeUsersResponseModel) object, cache);
        } else if (clazz.equals(PointShopResultModel.class)) {
            PointShopResultModelRealmProxy.insert(realm, (PointShopResultModel) object, cache);
        } else if (clazz.equals(EventInfoModel.class)) {
            EventInfoModelRealmProxy.insert(realm, (EventInfoModel) object, cache);
        } else if (clazz.equals(BoardBulletinsModel.class)) {
            BoardBulletinsModelRealmProxy.insert(realm, (BoardBulletinsModel) object, cache);
        } else if (clazz.equals(ADResultModel.class)) {
            ADResultModelRealmProxy.insert(realm, (ADResultModel) object, cache);
        } else if (clazz.equals(ProfileKeysModel.class)) {
            ProfileKeysModelRealmProxy.insert(realm, (ProfileKeysModel) object, cache);
        } else if (clazz.equals(SurveyChoice.class)) {
            SurveyChoiceRealmProxy.insert(realm, (SurveyChoice) object, cache);
        } else if (clazz.equals(ScheduleResultModel.class)) {
            ScheduleResultModelRealmProxy.insert(realm, (ScheduleResultModel) object, cache);
        } else if (clazz.equals(BoardResponseModel.class)) {
            BoardResponseModelRealmProxy.insert(realm, (BoardResponseModel) object, cache);
        } else if (clazz.equals(LikeUsersResultModel.class)) {
            LikeUsersResultModelRealmProxy.insert(realm, (LikeUsersResultModel) object, cache);
        } else if (clazz.equals(TimelineItemResponseModel.class)) {
            // TimelineItemResponseModel is the 29th test. TimelineResponseModel (37),
            // TimelineResultModel (6) and TimelineCommentModel (49) each route to their own proxy.
            TimelineItemResponseModelRealmProxy.insert(realm, (TimelineItemResponseModel) object, cache);
        } else if (clazz.equals(WinLuckyDrawModel.class)) {
            WinLuckyDrawModelRealmProxy.insert(realm, (WinLuckyDrawModel) object, cache);
        } else if (clazz.equals(BoardItemResponseModel.class)) {
            BoardItemResponseModelRealmProxy.insert(realm, (BoardItemResponseModel) object, cache);
        } else if (clazz.equals(InfolistResultModel.class)) {
            InfolistResultModelRealmProxy.insert(realm, (InfolistResultModel) object, cache);
        } else if (clazz.equals(BoardItemResultModel.class)) {
            BoardItemResultModelRealmProxy.insert(realm, (BoardItemResultModel) object, cache);
        } else if (clazz.equals(InfosModel.class)) {
            InfosModelRealmProxy.insert(realm, (InfosModel) object, cache);
        } else if (clazz.equals(StampResultModel.class)) {
            StampResultModelRealmProxy.insert(realm, (StampResultModel) object, cache);
        } else if (clazz.equals(ScheduleListModel.class)) {
            ScheduleListModelRealmProxy.insert(realm, (ScheduleListModel) object, cache);
        } else if (clazz.equals(TimelineResponseModel.class)) {
            TimelineResponseModelRealmProxy.insert(realm, (TimelineResponseModel) object, cache);
        } else if (clazz.equals(AttachmentItemResponseModel.class)) {
            AttachmentItemResponseModelRealmProxy.insert(realm, (AttachmentItemResponseModel) object, cache);
        } else if (clazz.equals(SurveyAnswer.class)) {
            SurveyAnswerRealmProxy.insert(realm, (SurveyAnswer) object, cache);
        } else if (clazz.equals(LanguageModel.class)) {
            LanguageModelRealmProxy.insert(realm, (LanguageModel) object, cache);
        } else if (clazz.equals(SurveyResultModel.class)) {
            SurveyResultModelRealmProxy.insert(realm, (SurveyResultModel) object, cache);
        } else if (clazz.equals(LanguageResponseModel.class)) {
            LanguageResponseModelRealmProxy.insert(realm, (LanguageResponseModel) object, cache);
        } else if (clazz.equals(AttachmentItemResultModel.class)) {
            AttachmentItemResultModelRealmProxy.insert(realm, (AttachmentItemResultModel) object, cache);
        } else if (clazz.equals(VoucherResponseModel.class)) {
            VoucherResponseModelRealmProxy.insert(realm, (VoucherResponseModel) object, cache);
        } else if (clazz.equals(PointRuleModel.class)) {
            PointRuleModelRealmProxy.insert(realm, (PointRuleModel) object, cache);
        } else if (clazz.equals(PointShopResponseModel.class)) {
            PointShopResponseModelRealmProxy.insert(realm, (PointShopResponseModel) object, cache);
        } else if (clazz.equals(ScheduleItemResultModel.class)) {
            ScheduleItemResultModelRealmProxy.insert(realm, (ScheduleItemResultModel) object, cache);
        } else if (clazz.equals(MapConnectFeatureModel.class)) {
            MapConnectFeatureModelRealmProxy.insert(realm, (MapConnectFeatureModel) object, cache);
        } else if (clazz.equals(TimelineCommentModel.class)) {
            TimelineCommentModelRealmProxy.insert(realm, (TimelineCommentModel) object, cache);
        } else if (clazz.equals(AttachmentResultModel.class)) {
            AttachmentResultModelRealmProxy.insert(realm, (AttachmentResultModel) object, cache);
        } else if (clazz.equals(SurveyResponseModel.class)) {
            SurveyResponseModelRealmProxy.insert(realm, (SurveyResponseModel) object, cache);
        } else if (clazz.equals(OptionModel.class)) {
            OptionModelRealmProxy.insert(realm, (OptionModel) object, cache);
        } else if (clazz.equals(VOVVoteResultModel.class)) {
            // This is the last single-object insert branch.
            VOVVoteResultModelRealmProxy.insert(realm, (VOVVoteResultModel) object, cache);
        } else {
            // An unknown class throws before any proxy is called, so nothing from this call
            // reaches the realm.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection in two phases. The first element goes through the single-object
     * insert of its proxy. If more elements remain, the same proxy's iterator-based insert
     * consumes them from the same iterator. One cache map serves both phases, so entries recorded
     * while inserting the first element are visible while the rest are processed.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // A single iterator serves both phases. The iterator overload continues after the element
        // already taken by next(), so the first element is not inserted a second time.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Starts as null and is assigned only inside the non-empty branch, which is also the only
        // place it is read.
        RealmModel object = null;
        // The cache is pre-sized to the collection's size; a list of 10 objects gives an initial
        // capacity of 10. An empty collection still allocates this map before returning without
        // using it.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: no proxy is called and no exception is thrown,
        // even though no class can be determined.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // Applies the class-recovery rule of the single-object insert, but only to the first
            // element; later elements are never inspected here.
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(AttachmentResponseModel.class)) {
                // The first element takes the single-object path with the shared cache, exactly as
                // a call to the single-object insert would.
                AttachmentResponseModelRealmProxy.insert(realm, (AttachmentResponseModel) object, cache);
            } else if (clazz.equals(BoardItemCommentModel.class)) {
                BoardItemCommentModelRealmProxy.insert(realm, (BoardItemCommentModel) object, cache);
            } else if (clazz.equals(PointShopVoucherModel.class)) {
                PointShopVoucherModelRealmProxy.insert(realm, (PointShopVoucherModel) object, cache);
            } else if (clazz.equals(ConnectFeatureModel.class)) {
                ConnectFeatureModelRealmProxy.insert(realm, (ConnectFeatureModel) object, cache);
            } else if (clazz.equals(MenuModel.class)) {
                MenuModelRealmProxy.insert(realm, (MenuModel) object, cache);
            } else if (clazz.equals(TimelineResultModel.class)) {
                TimelineResultModelRealmProxy.insert(realm, (TimelineResultModel) object, cache);
            } else if (clazz.equals(VOVVoteChoiceModel.class)) {
                VOVVoteChoiceModelRealmProxy.insert(realm, (VOVVoteChoiceModel) object, cache);
            } else if (clazz.equals(BoardResultModel.class)) {
                BoardResultModelRealmProxy.insert(realm, (BoardResultModel) object, cache);
            } else if (clazz.equals(VideoResultModel.class)) {
                VideoResultModelRealmProxy.insert(realm, (VideoResultModel) object, cache);
            } else if (clazz.equals(VoucherResultModel.class)) {
                VoucherResultModelRealmProxy.insert(realm, (VoucherResultModel) object, cache);
            } else if (clazz.equals(ImageUrlModel.class)) {
                ImageUrlModelRealmProxy.insert(realm, (ImageUrlModel) object, cache);
            } else if (clazz.equals(ScheduleResponseModel.class)) {
                ScheduleResponseModelRealmProxy.insert(realm, (ScheduleResponseModel) object, cache);
            } else if (clazz.equals(EventResourceModel.class)) {
                EventResourceModelRealmProxy.insert(realm, (EventResourceModel) object, cache);
            } else if (clazz.equals(SurveyJoinAccount.class)) {
                SurveyJoinAccountRealmProxy.insert(realm, (SurveyJoinAccount) object, cache);
            } else if (clazz.equals(SurveyModel.class)) {
                SurveyModelRealmProxy.insert(realm, (SurveyModel) object, cache);
            } else if (clazz.equals(ItemMenuModel.class)) {
                ItemMenuModelRealmProxy.insert(realm, (ItemMenuModel) object, cache);
            } else if (clazz.equals(InfolistResponseModel.class)) {
                InfolistResponseModelRealmProxy.insert(realm, (InfolistResponseModel) object, cache);
            } else if (clazz.equals(ADResponseModel.class)) {
                ADResponseModelRealmProxy.insert(realm, (ADResponseModel) object, cache);
            } else if (clazz.equals(LikeUsersResponseModel.class)) {
                LikeUsersResponseModelRealmProxy.insert(realm, (LikeUsersResponseModel) object, cache);
            } else if (clazz.equals(PointShopResultModel.class)) {
                PointShopResultModelRealmProxy.insert(realm, (PointShopResultModel) object, cache);
            } else if (clazz.equals(EventInfoModel.class)) {
                EventInfoModelRealmProxy.insert(realm, (EventInfoModel) object, cache);
            } else if (clazz.equals(BoardBulletinsModel.class)) {
                BoardBulletinsModelRealmProxy.insert(realm, (BoardBulletinsModel) object, cache);
            } else if (clazz.equals(ADResultModel.class)) {
                // ADResultModel is the 23rd test. A collection whose first element is an
                // ADResultModel sends that element here and, if more follow, the rest to the
                // matching iterator branch below.
                ADResultModelRealmProxy.insert(realm, (ADResultModel) object, cache);
            } else if (clazz.equals(ProfileKeysModel.class)) {
                ProfileKeysModelRealmProxy.insert(realm, (ProfileKeysModel) object, cache);
            } else if (clazz.equals(SurveyChoice.class)) {
                SurveyChoiceRealmProxy.insert(realm, (SurveyChoice) object, cache);
            } else if (clazz.equals(ScheduleResultModel.class)) {
                ScheduleResultModelRealmProxy.insert(realm, (ScheduleResultModel) object, cache);
            } else if (clazz.equals(BoardResponseModel.class)) {
                BoardResponseModelRealmProxy.insert(realm, (BoardResponseModel) object, cache);
            } else if (clazz.equals(LikeUsersResultModel.class)) {
                LikeUsersResultModelRealmProxy.insert(realm, (LikeUsersResultModel) object, cache);
            } else if (clazz.equals(TimelineItemResponseModel.class)) {
                TimelineItemResponseModelRealmProxy.insert(realm, (TimelineItemResponseModel) object, cache);
            } else if (clazz.equals(WinLuckyDrawModel.class)) {
                WinLuckyDrawModelRealmProxy.insert(realm, (WinLuckyDrawModel) object, cache);
            } else if (clazz.equals(BoardItemResponseModel.class)) {
                BoardItemResponseModelRealmProxy.insert(realm, (BoardItemResponseModel) object, cache);
            } else if (clazz.equals(InfolistResultModel.class)) {
                InfolistResultModelRealmProxy.insert(realm, (InfolistResultModel) object, cache);
            } else if (clazz.equals(BoardItemResultModel.class)) {
                BoardItemResultModelRealmProxy.insert(realm, (BoardItemResultModel) object, cache);
            } else if (clazz.equals(InfosModel.class)) {
                InfosModelRealmProxy.insert(realm, (InfosModel) object, cache);
            } else if (clazz.equals(StampResultModel.class)) {
                StampResultModelRealmProxy.insert(realm, (StampResultModel) object, cache);
            } else if (clazz.equals(ScheduleListModel.class)) {
                ScheduleListModelRealmProxy.insert(realm, (ScheduleListModel) object, cache);
            } else if (clazz.equals(TimelineResponseModel.class)) {
                TimelineResponseModelRealmProxy.insert(realm, (TimelineResponseModel) object, cache);
            } else if (clazz.equals(AttachmentItemResponseModel.class)) {
                AttachmentItemResponseModelRealmProxy.insert(realm, (AttachmentItemResponseModel) object, cache);
            } else if (clazz.equals(SurveyAnswer.class)) {
                SurveyAnswerRealmProxy.insert(realm, (SurveyAnswer) object, cache);
            } else if (clazz.equals(LanguageModel.class)) {
                LanguageModelRealmProxy.insert(realm, (LanguageModel) object, cache);
            } else if (clazz.equals(SurveyResultModel.class)) {
                SurveyResultModelRealmProxy.insert(realm, (SurveyResultModel) object, cache);
            } else if (clazz.equals(LanguageResponseModel.class)) {
                LanguageResponseModelRealmProxy.insert(realm, (LanguageResponseModel) object, cache);
            } else if (clazz.equals(AttachmentItemResultModel.class)) {
                AttachmentItemResultModelRealmProxy.insert(realm, (AttachmentItemResultModel) object, cache);
            } else if (clazz.equals(VoucherResponseModel.class)) {
                VoucherResponseModelRealmProxy.insert(realm, (VoucherResponseModel) object, cache);
            } else if (clazz.equals(PointRuleModel.class)) {
                PointRuleModelRealmProxy.insert(realm, (PointRuleModel) object, cache);
            } else if (clazz.equals(PointShopResponseModel.class)) {
                PointShopResponseModelRealmProxy.insert(realm, (PointShopResponseModel) object, cache);
            } else if (clazz.equals(ScheduleItemResultModel.class)) {
                ScheduleItemResultModelRealmProxy.insert(realm, (ScheduleItemResultModel) object, cache);
            } else if (clazz.equals(MapConnectFeatureModel.class)) {
                MapConnectFeatureModelRealmProxy.insert(realm, (MapConnectFeatureModel) object, cache);
            } else if (clazz.equals(TimelineCommentModel.class)) {
                TimelineCommentModelRealmProxy.insert(realm, (TimelineCommentModel) object, cache);
            } else if (clazz.equals(AttachmentResultModel.class)) {
                AttachmentResultModelRealmProxy.insert(realm, (AttachmentResultModel) object, cache);
            } else if (clazz.equals(SurveyResponseModel.class)) {
                SurveyResponseModelRealmProxy.insert(realm, (SurveyResponseModel) object, cache);
            } else if (clazz.equals(OptionModel.class)) {
                OptionModelRealmProxy.insert(realm, (OptionModel) object, cache);
            } else if (clazz.equals(VOVVoteResultModel.class)) {
                VOVVoteResultModelRealmProxy.insert(realm, (VOVVoteResultModel) object, cache);
            } else {
                // If the first element's class is unknown, this throws before any element is
                // inserted, whatever the later elements are.
                throw getMissingProxyClassException(clazz);
            }
            // With exactly one element this is false and the iterator overload is never called.
            // With n elements the iterator overload receives the remaining n − 1.
            if (iterator.hasNext()) {
                // the remaining elements are routed by the class of the first one
                if (clazz.equals(AttachmentResponseModel.class)) {
                    // Reaching this point means clazz already matched a branch in the chain above,
                    // so it matches the same-named branch here. The proxy receives the iterator
                    // itself rather than a single element.
                    AttachmentResponseModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BoardItemCommentModel.class)) {
                    BoardItemCommentModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PointShopVoucherModel.class)) {
                    PointShopVoucherModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ConnectFeatureModel.class)) {
                    ConnectFeatureModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MenuModel.class)) {
                    MenuModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TimelineResultModel.class)) {
                    TimelineResultModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VOVVoteChoiceModel.class)) {
                    VOVVoteChoiceModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BoardResultModel.class)) {
                    BoardResultModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VideoResultModel.class)) {
                    VideoResultModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VoucherResultModel.class)) {
                    VoucherResultModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ImageUrlModel.class)) {
                    ImageUrlModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ScheduleResponseModel.class)) {
                    ScheduleResponseModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventResourceModel.class)) {
                    EventResourceModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SurveyJoinAccount.class)) {
                    SurveyJoinAccountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SurveyModel.class)) {
                    SurveyModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ItemMenuModel.class)) {
                    ItemMenuModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(InfolistResponseModel.class)) {
                    InfolistResponseModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ADResponseModel.class)) {
                    ADResponseModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LikeUsersResponseModel.class)) {
                    LikeUsersResponseModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PointShopResultModel.class)) {
                    PointShopResultModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventInfoModel.class)) {
                    EventInfoModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BoardBulletinsModel.class)) {
                    BoardBulletinsModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ADResultModel.class)) {
                    ADResultModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ProfileKeysModel.class)) {
                    ProfileKeysModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SurveyChoice.class)) {
                    SurveyChoiceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ScheduleResultModel.class)) {
                    ScheduleResultModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BoardResponseModel.class)) {
                    BoardResponseModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LikeUsersResultModel.class)) {
                    LikeUsersResultModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TimelineItemResponseModel.class)) {
                    TimelineItemResponseModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(WinLuckyDrawModel.class)) {
                    WinLuckyDrawModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BoardItemResponseModel.class)) {
                    BoardItemResponseModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(InfolistResultModel.class)) {
                    InfolistResultModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BoardItemResultModel.class)) {
                    // BoardItemResultModel at position 33 hands the rest of the iterator to its
                    // proxy with the same cache that held the first element.
                    BoardItemResultModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(InfosModel.class)) {
                    InfosModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StampResultModel.class)) {
                    StampResultModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ScheduleListModel.class)) {
                    ScheduleListModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TimelineResponseModel.class)) {
                    TimelineResponseModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AttachmentItemResponseModel.class)) {
                    AttachmentItemResponseModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SurveyAnswer.class)) {
                    SurveyAnswerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LanguageModel.class)) {
                    LanguageModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SurveyResultModel.class)) {
                    SurveyResultModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LanguageResponseModel.class)) {
                    LanguageResponseModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AttachmentItemResultModel.class)) {
                    AttachmentItemResultModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VoucherResponseModel.class)) {
                    VoucherResponseModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PointRuleModel.class)) {
                    PointRuleModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PointShopResponseModel.class)) {
                    PointShopResponseModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ScheduleItemResultModel.class)) {
                    ScheduleItemResultModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MapConnectFeatureModel.class)) {
                    MapConnectFeatureModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TimelineCommentModel.class)) {
                    TimelineCommentModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AttachmentResultModel.class)) {
                    AttachmentResultModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SurveyResponseModel.class)) {
                    SurveyResponseModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OptionModel.class)) {
                    OptionModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VOVVoteResultModel.class)) {
                    // This is the last iterator branch.
                    VOVVoteResultModelRealmProxy.insert(realm, iterator, cache);
                } else {
                    // This is the missing-proxy throw of the second chain, matching the else of
                    // the first.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Inserts one object, or updates the stored row it corresponds to, through the proxy's static
     * insertOrUpdate. Its shape matches the single-object insert except for the proxy method
     * called; how an existing row is recognised is decided inside each proxy.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Recovers the class in the same way as insert and copyOrUpdate; a null obj fails at
        // getClass before any branch.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(AttachmentResponseModel.class)) {
            // The cache passes through untouched, so the caller can reuse one map across several
            // calls and keep what the proxies record.
            AttachmentResponseModelRealmProxy.insertOrUpdate(realm, (AttachmentResponseModel) obj, cache);
        } else if (clazz.equals(BoardItemCommentModel.class)) {
            BoardItemCommentModelRealmProxy.insertOrUpdate(realm, (BoardItemCommentModel) obj, cache);
        } else if (clazz.equals(PointShopVoucherModel.class)) {
            PointShopVoucherModelRealmProxy.insertOrUpdate(realm, (PointShopVoucherModel) obj, cache);
        } else if (clazz.equals(ConnectFeatureModel.class)) {
            ConnectFeatureModelRealmProxy.insertOrUpdate(realm, (ConnectFeatureModel) obj, cache);
        } else if (clazz.equals(MenuModel.class)) {
            MenuModelRealmProxy.insertOrUpdate(realm, (MenuModel) obj, cache);
        } else if (clazz.equals(TimelineResultModel.class)) {
            TimelineResultModelRealmProxy.insertOrUpdate(realm, (TimelineResultModel) obj, cache);
        } else if (clazz.equals(VOVVoteChoiceModel.class)) {
            VOVVoteChoiceModelRealmProxy.insertOrUpdate(realm, (VOVVoteChoiceModel) obj, cache);
        } else if (clazz.equals(BoardResultModel.class)) {
            BoardResultModelRealmProxy.insertOrUpdate(realm, (BoardResultModel) obj, cache);
        } else if (clazz.equals(VideoResultModel.class)) {
            VideoResultModelRealmProxy.insertOrUpdate(realm, (VideoResultModel) obj, cache);
        } else if (clazz.equals(VoucherResultModel.class)) {
            VoucherResultModelRealmProxy.insertOrUpdate(realm, (VoucherResultModel) obj, cache);
        } else if (clazz.equals(ImageUrlModel.class)) {
            ImageUrlModelRealmProxy.insertOrUpdate(realm, (ImageUrlModel) obj, cache);
        } else if (clazz.equals(ScheduleResponseModel.class)) {
            ScheduleResponseModelRealmProxy.insertOrUpdate(realm, (ScheduleResponseModel) obj, cache);
        } else if (clazz.equals(EventResourceModel.class)) {
            EventResourceModelRealmProxy.insertOrUpdate(realm, (EventResourceModel) obj, cache);
        } else if (clazz.equals(SurveyJoinAccount.class)) {
            SurveyJoinAccountRealmProxy.insertOrUpdate(realm, (SurveyJoinAccount) obj, cache);
        } else if (clazz.equals(SurveyModel.class)) {
            SurveyModelRealmProxy.insertOrUpdate(realm, (SurveyModel) obj, cache);
        } else if (clazz.equals(ItemMenuModel.class)) {
            ItemMenuModelRealmProxy.insertOrUpdate(realm, (ItemMenuModel) obj, cache);
        } else if (clazz.equals(InfolistResponseModel.class)) {
            InfolistResponseModelRealmProxy.insertOrUpdate(realm, (InfolistResponseModel) obj, cache);
        } else if (clazz.equals(ADResponseModel.class)) {
            ADResponseModelRealmProxy.insertOrUpdate(realm, (ADResponseModel) obj, cache);
        } else if (clazz.equals(LikeUsersResponseModel.class)) {
            LikeUsersResponseModelRealmProxy.insertOrUpdate(realm, (LikeUsersResponseModel) obj, cache);
        } else if (clazz.equals(PointShopResultModel.class)) {
            PointShopResultModelRealmProxy.insertOrUpdate(realm, (PointShopResultModel) obj, cache);
        } else if (clazz.equals(EventInfoModel.class)) {
            EventInfoModelRealmProxy.insertOrUpdate(realm, (EventInfoModel) obj, cache);
        } else if (clazz.equals(BoardBulletinsModel.class)) {
            BoardBulletinsModelRealmProxy.insertOrUpdate(realm, (BoardBulletinsModel) obj, cache);
        } else if (clazz.equals(ADResultModel.class)) {
            ADResultModelRealmProxy.insertOrUpdate(realm, (ADResultModel) obj, cache);
        } else if (clazz.equals(ProfileKeysModel.class)) {
            ProfileKeysModelRealmProxy.insertOrUpdate(realm, (ProfileKeysModel) obj, cache);
        } else if (clazz.equals(SurveyChoice.class)) {
            SurveyChoiceRealmProxy.insertOrUpdate(realm, (SurveyChoice) obj, cache);
        } else if (clazz.equals(ScheduleResultModel.class)) {
            ScheduleResultModelRealmProxy.insertOrUpdate(realm, (ScheduleResultModel) obj, cache);
        } else if (clazz.equals(BoardResponseModel.class)) {
            BoardResponseModelRealmProxy.insertOrUpdate(realm, (BoardResponseModel) obj, cache);
        } else if (clazz.equals(LikeUsersResultModel.class)) {
            LikeUsersResultModelRealmProxy.insertOrUpdate(realm, (LikeUsersResultModel) obj, cache);
        } else if (clazz.equals(TimelineItemResponseModel.class)) {
            TimelineItemResponseModelRealmProxy.insertOrUpdate(realm, (TimelineItemResponseModel) obj, cache);
        } else if (clazz.equals(WinLuckyDrawModel.class)) {
            // WinLuckyDrawModel is the 30th test, so its insertOrUpdate runs after 29 failed
            // comparisons.
            WinLuckyDrawModelRealmProxy.insertOrUpdate(realm, (WinLuckyDrawModel) obj, cache);
        } else if (clazz.equals(BoardItemResponseModel.class)) {
            BoardItemResponseModelRealmProxy.insertOrUpdate(realm, (BoardItemResponseModel) obj, cache);
        } else if (clazz.equals(InfolistResultModel.class)) {
            InfolistResultModelRealmProxy.insertOrUpdate(realm, (InfolistResultModel) obj, cache);
        } else if (clazz.equals(BoardItemResultModel.class)) {
            BoardItemResultModelRealmProxy.insertOrUpdate(realm, (BoardItemResultModel) obj, cache);
        } else if (clazz.equals(InfosModel.class)) {
            InfosModelRealmProxy.insertOrUpdate(realm, (InfosModel) obj, cache);
        } else if (clazz.equals(StampResultModel.class)) {
            StampResultModelRealmProxy.insertOrUpdate(realm, (StampResultModel) obj, cache);
        } else if (clazz.equals(ScheduleListModel.class)) {
            ScheduleListModelRealmProxy.insertOrUpdate(realm, (ScheduleListModel) obj, cache);
        } else if (clazz.equals(TimelineResponseModel.class)) {
            TimelineResponseModelRealmProxy.insertOrUpdate(realm, (TimelineResponseModel) obj, cache);
        } else if (clazz.equals(AttachmentItemResponseModel.class)) {
            AttachmentItemResponseModelRealmProxy.insertOrUpdate(realm, (AttachmentItemResponseModel) obj, cache);
        } else if (clazz.equals(SurveyAnswer.class)) {
            SurveyAnswerRealmProxy.insertOrUpdate(realm, (SurveyAnswer) obj, cache);
        } else if (clazz.equals(LanguageModel.class)) {
            LanguageModelRealmProxy.insertOrUpdate(realm, (LanguageModel) obj, cache);
        } else if (clazz.equals(SurveyResultModel.class)) {
            SurveyResultModelRealmProxy.insertOrUpdate(realm, (SurveyResultModel) obj, cache);
        } else if (clazz.equals(LanguageResponseModel.class)) {
            LanguageResponseModelRealmProxy.insertOrUpdate(realm, (LanguageResponseModel) obj, cache);
        } else if (clazz.equals(AttachmentItemResultModel.class)) {
            AttachmentItemResultModelRealmProxy.insertOrUpdate(realm, (AttachmentItemResultModel) obj, cache);
        } else if (clazz.equals(VoucherResponseModel.class)) {
            VoucherResponseModelRealmProxy.insertOrUpdate(realm, (VoucherResponseModel) obj, cache);
        } else if (clazz.equals(PointRuleModel.class)) {
            PointRuleModelRealmProxy.insertOrUpdate(realm, (PointRuleModel) obj, cache);
        } else if (clazz.equals(PointShopResponseModel.class)) {
            PointShopResponseModelRealmProxy.insertOrUpdate(realm, (PointShopResponseModel) obj, cache);
        } else if (clazz.equals(ScheduleItemResultModel.class)) {
            ScheduleItemResultModelRealmProxy.insertOrUpdate(realm, (ScheduleItemResultModel) obj, cache);
        } else if (clazz.equals(MapConnectFeatureModel.class)) {
            MapConnectFeatureModelRealmProxy.insertOrUpdate(realm, (MapConnectFeatureModel) obj, cache);
        } else if (clazz.equals(TimelineCommentModel.class)) {
            TimelineCommentModelRealmProxy.insertOrUpdate(realm, (TimelineCommentModel) obj, cache);
        } else if (clazz.equals(AttachmentResultModel.class)) {
            AttachmentResultModelRealmProxy.insertOrUpdate(realm, (AttachmentResultModel) obj, cache);
        } else if (clazz.equals(SurveyResponseModel.class)) {
            SurveyResponseModelRealmProxy.insertOrUpdate(realm, (SurveyResponseModel) obj, cache);
        } else if (clazz.equals(OptionModel.class)) {
            OptionModelRealmProxy.insertOrUpdate(realm, (OptionModel) obj, cache);
        } else if (clazz.equals(VOVVoteResultModel.class)) {
            // This is the last single-object insertOrUpdate branch.
            VOVVoteResultModelRealmProxy.insertOrUpdate(realm, (VOVVoteResultModel) obj, cache);
        } else {
            // An unknown class throws with nothing written, as in the single-object insert.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the collection insert but calls insertOrUpdate in both phases: the first element by
     * itself, then the remaining elements through the proxy's iterator overload, with one shared
     * cache. A change to the method called has to be made in both chains, or the first element and
     * the rest would be handled differently.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // Shared by both phases; the iterator overload resumes after the first element.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Sized to the collection, for example 3 for three objects. It is allocated even when the
        // collection turns out to be empty.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection returns without calling any proxy or throwing.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // Only the first element's class is derived; it decides the proxy for both phases.
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(AttachmentResponseModel.class)) {
                // The first element goes through the single-object insertOrUpdate with the shared
                // cache.
                AttachmentResponseModelRealmProxy.insertOrUpdate(realm, (AttachmentResponseModel) object, cache);
            } else if (clazz.equals(BoardItemCommentModel.class)) {
                BoardItemCommentModelRealmProxy.insertOrUpdate(realm, (BoardItemCommentModel) object, cache);
            } else if (clazz.equals(PointShopVoucherModel.class)) {
                PointShopVoucherModelRealmProxy.insertOrUpdate(realm, (PointShopVoucherModel) object, cache);
            } else if (clazz.equals(ConnectFeatureModel.class)) {
                ConnectFeatureModelRealmProxy.insertOrUpdate(realm, (ConnectFeatureModel) object, cache);
            } else if (clazz.equals(MenuModel.class)) {
                MenuModelRealmProxy.insertOrUpdate(realm, (MenuModel) object, cache);
            } else if (clazz.equals(TimelineResultModel.class)) {
                TimelineResultModelRealmProxy.insertOrUpdate(realm, (TimelineResultModel) object, cache);
            } else if (clazz.equals(VOVVoteChoiceModel.class)) {
                VOVVoteChoiceModelRealmProxy.insertOrUpdate(realm, (VOVVoteChoiceModel) object, cache);
            } else if (clazz.equals(BoardResultModel.class)) {
                BoardResultModelRealmProxy.insertOrUpdate(realm, (BoardResultModel) object, cache);
            } else if (clazz.equals(VideoResultModel.class)) {
                VideoResultModelRealmProxy.insertOrUpdate(realm, (VideoResultModel) object, cache);
            } else if (clazz.equals(VoucherResultModel.class)) {
                VoucherResultModelRealmProxy.insertOrUpdate(realm, (VoucherResultModel) object, cache);
            } else if (clazz.equals(ImageUrlModel.class)) {
                ImageUrlModelRealmProxy.insertOrUpdate(realm, (ImageUrlModel) object, cache);
            } else if (clazz.equals(ScheduleResponseModel.class)) {
                ScheduleResponseModelRealmProxy.insertOrUpdate(realm, (ScheduleResponseModel) object, cache);
            } else if (clazz.equals(EventResourceModel.class)) {
                EventResourceModelRealmProxy.insertOrUpdate(realm, (EventResourceModel) object, cache);
            } else if (clazz.equals(SurveyJoinAccount.class)) {
                SurveyJoinAccountRealmProxy.insertOrUpdate(realm, (SurveyJoinAccount) object, cache);
            } else if (clazz.equals(SurveyModel.class)) {
                SurveyModelRealmProxy.insertOrUpdate(realm, (SurveyModel) object, cache);
            } else if (clazz.equals(ItemMenuModel.class)) {
                ItemMenuModelRealmProxy.insertOrUpdate(realm, (ItemMenuModel) object, cache);
            } else if (clazz.equals(InfolistResponseModel.class)) {
                InfolistResponseModelRealmProxy.insertOrUpdate(realm, (InfolistResponseModel) object, cache);
            } else if (clazz.equals(ADResponseModel.class)) {
                ADResponseModelRealmProxy.insertOrUpdate(realm, (ADResponseModel) object, cache);
            } else if (clazz.equals(LikeUsersResponseModel.class)) {
                LikeUsersResponseModelRealmProxy.insertOrUpdate(realm, (LikeUsersResponseModel) object, cache);
            } else if (clazz.equals(PointShopResultModel.class)) {
                PointShopResultModelRealmProxy.insertOrUpdate(realm, (PointShopResultModel) object, cache);
            } else if (clazz.equals(EventInfoModel.class)) {
                EventInfoModelRealmProxy.insertOrUpdate(realm, (EventInfoModel) object, cache);
            } else if (clazz.equals(BoardBulletinsModel.class)) {
                BoardBulletinsModelRealmProxy.insertOrUpdate(realm, (BoardBulletinsModel) object, cache);
            } else if (clazz.equals(ADResultModel.class)) {
                ADResultModelRealmProxy.insertOrUpdate(realm, (ADResultModel) object, cache);
            } else if (clazz.equals(ProfileKeysModel.class)) {
                ProfileKeysModelRealmProxy.insertOrUpdate(realm, (ProfileKeysModel) object, cache);
            } else if (clazz.equals(SurveyChoice.class)) {
                // SurveyChoice is the 25th test. SurveyAnswer (39), SurveyModel (15),
                // SurveyJoinAccount (14), SurveyResultModel (41) and SurveyResponseModel (51) each
                // route to their own proxy.
                SurveyChoiceRealmProxy.insertOrUpdate(realm, (SurveyChoice) object, cache);
            } else if (clazz.equals(ScheduleResultModel.class)) {
                ScheduleResultModelRealmProxy.insertOrUpdate(realm, (ScheduleResultModel) object, cache);
            } else if (clazz.equals(BoardResponseModel.class)) {
                BoardResponseModelRealmProxy.insertOrUpdate(realm, (BoardResponseModel) object, cache);
            } else if (clazz.equals(LikeUsersResultModel.class)) {
                LikeUsersResultModelRealmProxy.insertOrUpdate(realm, (LikeUsersResultModel) object, cache);
            } else if (clazz.equals(TimelineItemResponseModel.class)) {
                TimelineItemResponseModelRealmProxy.insertOrUpdate(realm, (TimelineItemResponseModel) object, cache);
            } else if (clazz.equals(WinLuckyDrawModel.class)) {
                WinLuckyDrawModelRealmProxy.insertOrUpdate(realm, (WinLuckyDrawModel) object, cache);
            } else if (clazz.equals(BoardItemResponseModel.class)) {
                BoardItemResponseModelRealmProxy.insertOrUpdate(realm, (BoardItemResponseModel) object, cache);
            } else if (clazz.equals(InfolistResultModel.class)) {
                InfolistResultModelRealmProxy.insertOrUpdate(realm, (InfolistResultModel) object, cache);
            } else if (clazz.equals(BoardItemResultModel.class)) {
                BoardItemResultModelRealmProxy.insertOrUpdate(realm, (BoardItemResultModel) object, cache);
            } else if (clazz.equals(InfosModel.class)) {
                InfosModelRealmProxy.insertOrUpdate(realm, (InfosModel) object, cache);
            } else if (clazz.equals(StampResultModel.class)) {
                StampResultModelRealmProxy.insertOrUpdate(realm, (StampResultModel) object, cache);
            } else if (clazz.equals(ScheduleListModel.class)) {
                ScheduleListModelRealmProxy.insertOrUpdate(realm, (ScheduleListModel) object, cache);
            } else if (clazz.equals(TimelineResponseModel.class)) {
                TimelineResponseModelRealmProxy.insertOrUpdate(realm, (TimelineResponseModel) object, cache);
            } else if (clazz.equals(AttachmentItemResponseModel.class)) {
                AttachmentItemResponseModelRealmProxy.insertOrUpdate(realm, (AttachmentItemResponseModel) object, cache);
            } else if (clazz.equals(SurveyAnswer.class)) {
                SurveyAnswerRealmProxy.insertOrUpdate(realm, (SurveyAnswer) object, cache);
            } else if (clazz.equals(LanguageModel.class)) {
                LanguageModelRealmProxy.insertOrUpdate(realm, (LanguageModel) object, cache);
            } else if (clazz.equals(SurveyResultModel.class)) {
                SurveyResultModelRealmProxy.insertOrUpdate(realm, (SurveyResultModel) object, cache);
            } else if (clazz.equals(LanguageResponseModel.class)) {
                LanguageResponseModelRealmProxy.insertOrUpdate(realm, (LanguageResponseModel) object, cache);
            } else if (clazz.equals(AttachmentItemResultModel.class)) {
                AttachmentItemResultModelRealmProxy.insertOrUpdate(realm, (AttachmentItemResultModel) object, cache);
            } else if (clazz.equals(VoucherResponseModel.class)) {
                VoucherResponseModelRealmProxy.insertOrUpdate(realm, (VoucherResponseModel) object, cache);
            } else if (clazz.equals(PointRuleModel.class)) {
                PointRuleModelRealmProxy.insertOrUpdate(realm, (PointRuleModel) object, cache);
            } else if (clazz.equals(PointShopResponseModel.class)) {
                PointShopResponseModelRealmProxy.insertOrUpdate(realm, (PointShopResponseModel) object, cache);
            } else if (clazz.equals(ScheduleItemResultModel.class)) {
                ScheduleItemResultModelRealmProxy.insertOrUpdate(realm, (ScheduleItemResultModel) object, cache);
            } else if (clazz.equals(MapConnectFeatureModel.class)) {
                MapConnectFeatureModelRealmProxy.insertOrUpdate(realm, (MapConnectFeatureModel) object, cache);
            } else if (clazz.equals(TimelineCommentModel.class)) {
                TimelineCommentModelRealmProxy.insertOrUpdate(realm, (TimelineCommentModel) object, cache);
            } else if (clazz.equals(AttachmentResultModel.class)) {
                AttachmentResultModelRealmProxy.insertOrUpdate(realm, (AttachmentResultModel) object, cache);
            } else if (clazz.equals(SurveyResponseModel.class)) {
                SurveyResponseModelRealmProxy.insertOrUpdate(realm, (SurveyResponseModel) object, cache);
            } else if (clazz.equals(OptionModel.class)) {
                OptionModelRealmProxy.insertOrUpdate(realm, (OptionModel) object, cache);
            } else if (clazz.equals(VOVVoteResultModel.class)) {
                VOVVoteResultModelRealmProxy.insertOrUpdate(realm, (VOVVoteResultModel) object, cache);
            } else {
                // An unknown first element throws here before anything is written.
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection stops after the first phase. A longer one passes its
            // remaining elements to the iterator overload.
            if (iterator.hasNext()) {
                // the remaining elements are routed by the class of the first one
                if (clazz.equals(AttachmentResponseModel.class)) {
                    // clazz matched a branch above, so the same-named branch is taken here, and
                    // the proxy consumes the rest of the iterator.
                    AttachmentResponseModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BoardItemCommentModel.class)) {
                    BoardItemCommentModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PointShopVoucherModel.class)) {
                    PointShopVoucherModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ConnectFeatureModel.class)) {
                    ConnectFeatureModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MenuModel.class)) {
                    MenuModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TimelineResultModel.class)) {
                    TimelineResultModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VOVVoteChoiceModel.class)) {
                    VOVVoteChoiceModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BoardResultModel.class)) {
                    BoardResultModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VideoResultModel.class)) {
                    VideoResultModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VoucherResultModel.class)) {
                    VoucherResultModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ImageUrlModel.class)) {
                    ImageUrlModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ScheduleResponseModel.class)) {
                    ScheduleResponseModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventResourceModel.class)) {
                    EventResourceModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SurveyJoinAccount.class)) {
                    SurveyJoinAccountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SurveyModel.class)) {
                    SurveyModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ItemMenuModel.class)) {
                    ItemMenuModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(InfolistResponseModel.class)) {
                    InfolistResponseModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ADResponseModel.class)) {
                    ADResponseModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LikeUsersResponseModel.class)) {
                    LikeUsersResponseModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PointShopResultModel.class)) {
                    PointShopResultModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EventInfoModel.class)) {
                    EventInfoModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BoardBulletinsModel.class)) {
                    BoardBulletinsModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ADResultModel.class)) {
                    ADResultModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ProfileKeysModel.class)) {
                    ProfileKeysModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SurveyChoice.class)) {
                    SurveyChoiceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ScheduleResultModel.class)) {
                    ScheduleResultModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BoardResponseModel.class)) {
                    BoardResponseModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LikeUsersResultModel.class)) {
                    LikeUsersResultModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TimelineItemResponseModel.class)) {
                    TimelineItemResponseModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(WinLuckyDrawModel.class)) {
                    WinLuckyDrawModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BoardItemResponseModel.class)) {
                    BoardItemResponseModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(InfolistResultModel.class)) {
                    InfolistResultModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BoardItemResultModel.class)) {
                    BoardItemResultModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(InfosModel.class)) {
                    InfosModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StampResultModel.class)) {
                    StampResultModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ScheduleListModel.class)) {
                    ScheduleListModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TimelineResponseModel.class)) {
                    TimelineResponseModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AttachmentItemResponseModel.class)) {
                    AttachmentItemResponseModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SurveyAnswer.class)) {
                    SurveyAnswerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LanguageModel.class)) {
                    LanguageModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SurveyResultModel.class)) {
                    SurveyResultModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LanguageResponseModel.class)) {
                    LanguageResponseModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AttachmentItemResultModel.class)) {
                    AttachmentItemResultModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VoucherResponseModel.class)) {
                    VoucherResponseModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PointRuleModel.class)) {
                    PointRuleModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PointShopResponseModel.class)) {
                    PointShopResponseModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ScheduleItemResultModel.class)) {
                    ScheduleItemResultModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MapConnectFeatureModel.class)) {
                    MapConnectFeatureModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TimelineCommentModel.class)) {
                    TimelineCommentModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AttachmentResultModel.class)) {
                    AttachmentResultModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SurveyResponseModel.class)) {
                    SurveyResponseModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OptionModel.class)) {
                    OptionModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VOVVoteResultModel.class)) {
                    // This is the last iterator branch for insertOrUpdate.
                    VOVVoteResultModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // This is the missing-proxy throw of the second chain, matching the one in the
                    // first chain.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates, or updates when update is true, a managed object from a JSONObject by delegating to
     * the proxy's static createOrUpdateUsingJsonObject. Nothing here catches anything, so a
     * JSONException raised while the proxy reads the object reaches the caller unchanged. The
     * result is cast to E after the proxy returns.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The class is checked before any JSON is touched, so an invalid class fails without
        // reading json.
        checkClass(clazz);

        if (clazz.equals(AttachmentResponseModel.class)) {
            // The realm, json and update arguments pass straight through; all parsing and field
            // mapping happen inside the proxy.
            return clazz.cast(AttachmentResponseModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BoardItemCommentModel.class)) {
            return clazz.cast(BoardItemCommentModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PointShopVoucherModel.class)) {
            return clazz.cast(PointShopVoucherModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ConnectFeatureModel.class)) {
            return clazz.cast(ConnectFeatureModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MenuModel.class)) {
            return clazz.cast(MenuModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TimelineResultModel.class)) {
            return clazz.cast(TimelineResultModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VOVVoteChoiceModel.class)) {
            return clazz.cast(VOVVoteChoiceModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BoardResultModel.class)) {
            return clazz.cast(BoardResultModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VideoResultModel.class)) {
            return clazz.cast(VideoResultModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VoucherResultModel.class)) {
            return clazz.cast(VoucherResultModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ImageUrlModel.class)) {
            return clazz.cast(ImageUrlModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ScheduleResponseModel.class)) {
            return clazz.cast(ScheduleResponseModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventResourceModel.class)) {
            return clazz.cast(EventResourceModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SurveyJoinAccount.class)) {
            return clazz.cast(SurveyJoinAccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SurveyModel.class)) {
            return clazz.cast(SurveyModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ItemMenuModel.class)) {
            return clazz.cast(ItemMenuModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(InfolistResponseModel.class)) {
            return clazz.cast(InfolistResponseModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ADResponseModel.class)) {
            return clazz.cast(ADResponseModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LikeUsersResponseModel.class)) {
            return clazz.cast(LikeUsersResponseModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PointShopResultModel.class)) {
            return clazz.cast(PointShopResultModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventInfoModel.class)) {
            return clazz.cast(EventInfoModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BoardBulletinsModel.class)) {
            return clazz.cast(BoardBulletinsModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ADResultModel.class)) {
            return clazz.cast(ADResultModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ProfileKeysModel.class)) {
            return clazz.cast(ProfileKeysModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SurveyChoice.class)) {
            // SurveyChoice is the 25th test; JSON meant for a SurveyChoice is handed to its proxy
            // after 24 failed comparisons.
            return clazz.cast(SurveyChoiceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ScheduleResultModel.class)) {
            return clazz.cast(ScheduleResultModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BoardResponseModel.class)) {
            return clazz.cast(BoardResponseModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LikeUsersResultModel.class)) {
            return clazz.cast(LikeUsersResultModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TimelineItemResponseModel.class)) {
            return clazz.cast(TimelineItemResponseModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WinLuckyDrawModel.class)) {
            return clazz.cast(WinLuckyDrawModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BoardItemResponseModel.class)) {
            return clazz.cast(BoardItemResponseModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(InfolistResultModel.class)) {
            return clazz.cast(InfolistResultModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BoardItemResultModel.class)) {
            return clazz.cast(BoardItemResultModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(InfosModel.class)) {
            return clazz.cast(InfosModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StampResultModel.class)) {
            return clazz.cast(StampResultModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ScheduleListModel.class)) {
            return clazz.cast(ScheduleListModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TimelineResponseModel.class)) {
            return clazz.cast(TimelineResponseModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AttachmentItemResponseModel.class)) {
            return clazz.cast(AttachmentItemResponseModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SurveyAnswer.class)) {
            return clazz.cast(SurveyAnswerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LanguageModel.class)) {
            return clazz.cast(LanguageModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SurveyResultModel.class)) {
            return clazz.cast(SurveyResultModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LanguageResponseModel.class)) {
            return clazz.cast(LanguageResponseModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AttachmentItemResultModel.class)) {
            return clazz.cast(AttachmentItemResultModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VoucherResponseModel.class)) {
            return clazz.cast(VoucherResponseModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PointRuleModel.class)) {
            return clazz.cast(PointRuleModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PointShopResponseModel.class)) {
            return clazz.cast(PointShopResponseModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ScheduleItemResultModel.class)) {
            return clazz.cast(ScheduleItemResultModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MapConnectFeatureModel.class)) {
            return clazz.cast(MapConnectFeatureModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TimelineCommentModel.class)) {
            return clazz.cast(TimelineCommentModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AttachmentResultModel.class)) {
            return clazz.cast(AttachmentResultModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SurveyResponseModel.class)) {
            return clazz.cast(SurveyResponseModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OptionModel.class)) {
            return clazz.cast(OptionModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VOVVoteResultModel.class)) {
            // This is the last JSON-object branch.
            return clazz.cast(VOVVoteResultModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unknown class throws the missing-proxy exception instead of a JSONException, and
            // json is left unread.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object from an android.util.JsonReader and stores it through the proxy's static
     * createUsingJsonStream. There is no update flag on this path, unlike the JSONObject variant.
     * IOException from the reader propagates uncaught, and the reader's position afterwards is
     * whatever the proxy left it at.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class is checked before the reader is consumed, so an invalid class fails with no
        // tokens read.
        checkClass(clazz);

        if (clazz.equals(AttachmentResponseModel.class)) {
            // The reader is passed by reference, so the tokens the proxy consumes are gone for the
            // caller as well.
            return clazz.cast(AttachmentResponseModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BoardItemCommentModel.class)) {
            return clazz.cast(BoardItemCommentModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PointShopVoucherModel.class)) {
            return clazz.cast(PointShopVoucherModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ConnectFeatureModel.class)) {
            return clazz.cast(ConnectFeatureModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MenuModel.class)) {
            return clazz.cast(MenuModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TimelineResultModel.class)) {
            return clazz.cast(TimelineResultModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VOVVoteChoiceModel.class)) {
            return clazz.cast(VOVVoteChoiceModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BoardResultModel.class)) {
            return clazz.cast(BoardResultModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VideoResultModel.class)) {
            return clazz.cast(VideoResultModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VoucherResultModel.class)) {
            return clazz.cast(VoucherResultModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ImageUrlModel.class)) {
            return clazz.cast(ImageUrlModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ScheduleResponseModel.class)) {
            return clazz.cast(ScheduleResponseModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventResourceModel.class)) {
            return clazz.cast(EventResourceModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SurveyJoinAccount.class)) {
            return clazz.cast(SurveyJoinAccountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SurveyModel.class)) {
            return clazz.cast(SurveyModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ItemMenuModel.class)) {
            return clazz.cast(ItemMenuModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(InfolistResponseModel.class)) {
            return clazz.cast(InfolistResponseModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ADResponseModel.class)) {
            return clazz.cast(ADResponseModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LikeUsersResponseModel.class)) {
            return clazz.cast(LikeUsersResponseModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PointShopResultModel.class)) {
            return clazz.cast(PointShopResultModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EventInfoModel.class)) {
            return clazz.cast(EventInfoModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BoardBulletinsModel.class)) {
            return clazz.cast(BoardBulletinsModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ADResultModel.class)) {
            // ADResultModel is the 23rd test; its proxy receives the reader after 22 failed
            // comparisons.
            return clazz.cast(ADResultModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ProfileKeysModel.class)) {
            return clazz.cast(ProfileKeysModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SurveyChoice.class)) {
            return clazz.cast(SurveyChoiceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ScheduleResultModel.class)) {
            return clazz.cast(ScheduleResultModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BoardResponseModel.class)) {
            return clazz.cast(BoardResponseModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LikeUsersResultModel.class)) {
            return clazz.cast(LikeUsersResultModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TimelineItemResponseModel.class)) {
            return clazz.cast(TimelineItemResponseModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WinLuckyDrawModel.class)) {
            return clazz.cast(WinLuckyDrawModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BoardItemResponseModel.class)) {
            return clazz.cast(BoardItemResponseModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(InfolistResultModel.class)) {
            return clazz.cast(InfolistResultModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BoardItemResultModel.class)) {
            return clazz.cast(BoardItemResultModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(InfosModel.class)) {
            return clazz.cast(InfosModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StampResultModel.class)) {
            return clazz.cast(StampResultModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ScheduleListModel.class)) {
            return clazz.cast(ScheduleListModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TimelineResponseModel.class)) {
            return clazz.cast(TimelineResponseModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AttachmentItemResponseModel.class)) {
            return clazz.cast(AttachmentItemResponseModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SurveyAnswer.class)) {
            return clazz.cast(SurveyAnswerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LanguageModel.class)) {
            return clazz.cast(LanguageModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SurveyResultModel.class)) {
            return clazz.cast(SurveyResultModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LanguageResponseModel.class)) {
            return clazz.cast(LanguageResponseModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AttachmentItemResultModel.class)) {
            return clazz.cast(AttachmentItemResultModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VoucherResponseModel.class)) {
            return clazz.cast(VoucherResponseModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PointRuleModel.class)) {
            return clazz.cast(PointRuleModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PointShopResponseModel.class)) {
            return clazz.cast(PointShopResponseModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ScheduleItemResultModel.class)) {
            return clazz.cast(ScheduleItemResultModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MapConnectFeatureModel.class)) {
            return clazz.cast(MapConnectFeatureModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TimelineCommentModel.class)) {
            return clazz.cast(TimelineCommentModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AttachmentResultModel.class)) {
            return clazz.cast(AttachmentResultModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SurveyResponseModel.class)) {
            return clazz.cast(SurveyResponseModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OptionModel.class)) {
            return clazz.cast(OptionModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VOVVoteResultModel.class)) {
            // This is the last stream branch.
            return clazz.cast(VOVVoteResultModelRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // An unknown class throws before any token is read from the reader.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces an unmanaged copy of a managed object through the proxy's static
     * createDetachedCopy. The copy goes at most maxDepth levels of references deep and uses the
     * caller's cache of CacheData entries. There is no checkClass call; the class comes from the
     * object's superclass.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Takes the superclass unconditionally, unlike the other object-taking methods, so
        // realmObject is expected to be a proxy instance. An unmanaged AttachmentResponseModel
        // would yield its own superclass rather than AttachmentResponseModel, match no branch, and
        // end in the missing-proxy exception. A null realmObject fails here with
        // NullPointerException.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(AttachmentResponseModel.class)) {
            // The literal 0, passed just before maxDepth, is the depth the copy starts from, so
            // the top-level object counts as depth 0. With maxDepth 1, for example, the copy can
            // reach one level of references below it.
            return clazz.cast(AttachmentResponseModelRealmProxy.createDetachedCopy((AttachmentResponseModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BoardItemCommentModel.class)) {
            return clazz.cast(BoardItemCommentModelRealmProxy.createDetachedCopy((BoardItemCommentModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PointShopVoucherModel.class)) {
            return clazz.cast(PointShopVoucherModelRealmProxy.createDetachedCopy((PointShopVoucherModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ConnectFeatureModel.class)) {
            return clazz.cast(ConnectFeatureModelRealmProxy.createDetachedCopy((ConnectFeatureModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MenuModel.class)) {
            return clazz.cast(MenuModelRealmProxy.createDetachedCopy((MenuModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TimelineResultModel.class)) {
            return clazz.cast(TimelineResultModelRealmProxy.createDetachedCopy((TimelineResultModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VOVVoteChoiceModel.class)) {
            return clazz.cast(VOVVoteChoiceModelRealmProxy.createDetachedCopy((VOVVoteChoiceModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BoardResultModel.class)) {
            return clazz.cast(BoardResultModelRealmProxy.createDetachedCopy((BoardResultModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VideoResultModel.class)) {
            return clazz.cast(VideoResultModelRealmProxy.createDetachedCopy((VideoResultModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VoucherResultModel.class)) {
            return clazz.cast(VoucherResultModelRealmProxy.createDetachedCopy((VoucherResultModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ImageUrlModel.class)) {
            return clazz.cast(ImageUrlModelRealmProxy.createDetachedCopy((ImageUrlModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ScheduleResponseModel.class)) {
            return clazz.cast(ScheduleResponseModelRealmProxy.createDetachedCopy((ScheduleResponseModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventResourceModel.class)) {
            return clazz.cast(EventResourceModelRealmProxy.createDetachedCopy((EventResourceModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SurveyJoinAccount.class)) {
            return clazz.cast(SurveyJoinAccountRealmProxy.createDetachedCopy((SurveyJoinAccount) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SurveyModel.class)) {
            return clazz.cast(SurveyModelRealmProxy.createDetachedCopy((SurveyModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ItemMenuModel.class)) {
            return clazz.cast(ItemMenuModelRealmProxy.createDetachedCopy((ItemMenuModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(InfolistResponseModel.class)) {
            return clazz.cast(InfolistResponseModelRealmProxy.createDetachedCopy((InfolistResponseModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ADResponseModel.class)) {
            return clazz.cast(ADResponseModelRealmProxy.createDetachedCopy((ADResponseModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LikeUsersResponseModel.class)) {
            return clazz.cast(LikeUsersResponseModelRealmProxy.createDetachedCopy((LikeUsersResponseModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PointShopResultModel.class)) {
            return clazz.cast(PointShopResultModelRealmProxy.createDetachedCopy((PointShopResultModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EventInfoModel.class)) {
            return clazz.cast(EventInfoModelRealmProxy.createDetachedCopy((EventInfoModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BoardBulletinsModel.class)) {
            return clazz.cast(BoardBulletinsModelRealmProxy.createDetachedCopy((BoardBulletinsModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ADResultModel.class)) {
            return clazz.cast(ADResultModelRealmProxy.createDetachedCopy((ADResultModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ProfileKeysModel.class)) {
            // ProfileKeysModel is the 24th test and is copied through its proxy with the same
            // starting depth and cache as every other branch.
            return clazz.cast(ProfileKeysModelRealmProxy.createDetachedCopy((ProfileKeysModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SurveyChoice.class)) {
            return clazz.cast(SurveyChoiceRealmProxy.createDetachedCopy((SurveyChoice) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ScheduleResultModel.class)) {
            return clazz.cast(ScheduleResultModelRealmProxy.createDetachedCopy((ScheduleResultModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BoardResponseModel.class)) {
            return clazz.cast(BoardResponseModelRealmProxy.createDetachedCopy((BoardResponseModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LikeUsersResultModel.class)) {
            return clazz.cast(LikeUsersResultModelRealmProxy.createDetachedCopy((LikeUsersResultModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TimelineItemResponseModel.class)) {
            return clazz.cast(TimelineItemResponseModelRealmProxy.createDetachedCopy((TimelineItemResponseModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(WinLuckyDrawModel.class)) {
            return clazz.cast(WinLuckyDrawModelRealmProxy.createDetachedCopy((WinLuckyDrawModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BoardItemResponseModel.class)) {
            return clazz.cast(BoardItemResponseModelRealmProxy.createDetachedCopy((BoardItemResponseModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(InfolistResultModel.class)) {
            return clazz.cast(InfolistResultModelRealmProxy.createDetachedCopy((InfolistResultModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BoardItemResultModel.class)) {
            return clazz.cast(BoardItemResultModelRealmProxy.createDetachedCopy((BoardItemResultModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(InfosModel.class)) {
            return clazz.cast(InfosModelRealmProxy.createDetachedCopy((InfosModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StampResultModel.class)) {
            return clazz.cast(StampResultModelRealmProxy.createDetachedCopy((StampResultModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ScheduleListModel.class)) {
            return clazz.cast(ScheduleListModelRealmProxy.createDetachedCopy((ScheduleListModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TimelineResponseModel.class)) {
            return clazz.cast(TimelineResponseModelRealmProxy.createDetachedCopy((TimelineResponseModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AttachmentItemResponseModel.class)) {
            return clazz.cast(AttachmentItemResponseModelRealmProxy.createDetachedCopy((AttachmentItemResponseModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SurveyAnswer.class)) {
            return clazz.cast(SurveyAnswerRealmProxy.createDetachedCopy((SurveyAnswer) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LanguageModel.class)) {
            return clazz.cast(LanguageModelRealmProxy.createDetachedCopy((LanguageModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SurveyResultModel.class)) {
            return clazz.cast(SurveyResultModelRealmProxy.createDetachedCopy((SurveyResultModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LanguageResponseModel.class)) {
            return clazz.cast(LanguageResponseModelRealmProxy.createDetachedCopy((LanguageResponseModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AttachmentItemResultModel.class)) {
            return clazz.cast(AttachmentItemResultModelRealmProxy.createDetachedCopy((AttachmentItemResultModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VoucherResponseModel.class)) {
            return clazz.cast(VoucherResponseModelRealmProxy.createDetachedCopy((VoucherResponseModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PointRuleModel.class)) {
            return clazz.cast(PointRuleModelRealmProxy.createDetachedCopy((PointRuleModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PointShopResponseModel.class)) {
            return clazz.cast(PointShopResponseModelRealmProxy.createDetachedCopy((PointShopResponseModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ScheduleItemResultModel.class)) {
            return clazz.cast(ScheduleItemResultModelRealmProxy.createDetachedCopy((ScheduleItemResultModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MapConnectFeatureModel.class)) {
            return clazz.cast(MapConnectFeatureModelRealmProxy.createDetachedCopy((MapConnectFeatureModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TimelineCommentModel.class)) {
            return clazz.cast(TimelineCommentModelRealmProxy.createDetachedCopy((TimelineCommentModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AttachmentResultModel.class)) {
            return clazz.cast(AttachmentResultModelRealmProxy.createDetachedCopy((AttachmentResultModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SurveyResponseModel.class)) {
            return clazz.cast(SurveyResponseModelRealmProxy.createDetachedCopy((SurveyResponseModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OptionModel.class)) {
            return clazz.cast(OptionModelRealmProxy.createDetachedCopy((OptionModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VOVVoteResultModel.class)) {
            // This is the last detached-copy branch.
            return clazz.cast(VOVVoteResultModelRealmProxy.createDetachedCopy((VOVVoteResultModel) realmObject, 0, maxDepth, cache));
        } else {
            // A proxy of a class not in this chain throws here, and no copy is made.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports to the base class that the transformer step applies to these models. The value is
     * the constant true and is not computed from any state.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
