/*
 * Opens the default Realm and asserts that every model class name in MODELS is in its schema. It
 * uses the same name, schema version 2 and delete-on-migration setting as ParsingEvent. If a model
 * is missing from the schema, schema.get returns null, and the assertion fails with that model's
 * name as its message.
 */
package io.realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class RealmSchemaTest {

    /**
     * These are class names as the schema stores them, so this list must change whenever a model
     * is added, removed or renamed.
     */
    private static final String[] MODELS = {
            "ADResponseModel", "ADResultModel", "AttachmentItemResponseModel", "AttachmentItemResultModel",
            "AttachmentResponseModel", "AttachmentResultModel", "BoardBulletinsModel",
            "BoardItemCommentModel", "BoardItemResponseModel", "BoardItemResultModel", "BoardResponseModel",
            "BoardResultModel", "ConnectFeatureModel", "EventInfoModel", "EventResourceModel",
            "ImageUrlModel", "InfolistResponseModel", "InfolistResultModel", "InfosModel", "ItemMenuModel",
            "LanguageModel", "LanguageResponseModel", "LikeUsersResponseModel", "LikeUsersResultModel",
            "MapConnectFeatureModel", "MenuModel", "OptionModel", "PointRuleModel", "PointShopResponseModel",
            "PointShopResultModel", "PointShopVoucherModel", "ProfileKeysModel", "ScheduleItemResultModel",
            "ScheduleListModel", "ScheduleResponseModel", "ScheduleResultModel", "StampResultModel",
            "SurveyAnswer", "SurveyChoice", "SurveyJoinAccount", "SurveyModel", "SurveyResponseModel",
            "SurveyResultModel", "TimelineCommentModel", "TimelineItemResponseModel", "TimelineResponseModel",
            "TimelineResultModel", "VOVVoteChoiceModel", "VOVVoteResultModel", "VideoResultModel",
            "VoucherResponseModel", "VoucherResultModel", "WinLuckyDrawModel"
    };

    @Test
    public void theDefaultRealmOfParsingEventHoldsEveryModel() {
        // as ParsingEvent opens it
        Realm.init(RuntimeEnvironment.getApplication());
        // deleteRealmIfMigrationNeeded drops a file left by an older schema instead of asking for
        // a migration, so a stale file cannot fail the open.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("cytaVioEvent")
                .schemaVersion(2)
                .deleteRealmIfMigrationNeeded()
                .build();
        // getDefaultInstance opens with the configuration set here, and Realm.init has to run
        // before the builder is used.
        Realm.setDefaultConfiguration(config);
        RealmSchema schema = Realm.getDefaultInstance().getSchema();

        // Each name is checked separately, so the first missing model is the one reported.
        for (String model : MODELS) {
            assertNotNull(model, schema.get(model));
        }
    }
}
