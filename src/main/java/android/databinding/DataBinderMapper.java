/*
 * Resolves data-binding layouts to their generated binding objects. An R.layout id, together with
 * either one inflated root view or an array of root views, goes into one of two static switches.
 * Most ids are built through the class's static bind method; three layouts use a constructor that
 * takes a View array. Ids with no case give null. A string switch turns a root tag of the form
 * "layout/<name>_0" into the R.layout id those switches take, and a fixed name table turns a
 * variable id back into its name. The instance methods only forward to these static helpers, and
 * no call changes any state.
 */
package android.databinding;

import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.AboutActivityBinding;
import com.valtefen.xsoft.x6.binding.AccountSecurityBinding;
import com.valtefen.xsoft.x6.binding.AccountSecurityItemBinding;
import com.valtefen.xsoft.x6.binding.ActivityAccountProtectedBinding;
import com.valtefen.xsoft.x6.binding.ActivityChoiceCityBinding;
import com.valtefen.xsoft.x6.binding.ActivityDynamicDetailBinding;
import com.valtefen.xsoft.x6.binding.ActivityDynamicMessagesBinding;
import com.valtefen.xsoft.x6.binding.ActivityEditGenderBinding;
import com.valtefen.xsoft.x6.binding.ActivityEditMyInfoBinding;
import com.valtefen.xsoft.x6.binding.ActivityPublishDynamicBinding;
import com.valtefen.xsoft.x6.binding.ActivityRegisterInputCodeBinding;
import com.valtefen.xsoft.x6.binding.ActivitySettingNotificationBinding;
import com.valtefen.xsoft.x6.binding.ActivitySettingPwdBinding;
import com.valtefen.xsoft.x6.binding.ActivitySettingsBinding;
import com.valtefen.xsoft.x6.binding.ActivityUserDetailBinding;
import com.valtefen.xsoft.x6.binding.ActivityWebBinding;
import com.valtefen.xsoft.x6.binding.AddFriendItemBinding;
import com.valtefen.xsoft.x6.binding.AddImageItemBinding;
import com.valtefen.xsoft.x6.binding.AddPhoneContactItemBinding;
import com.valtefen.xsoft.x6.binding.AddPhoneContactLetterItemBinding;
import com.valtefen.xsoft.x6.binding.AlertChatItemBinding;
import com.valtefen.xsoft.x6.binding.AlertConversationItemBinding;
import com.valtefen.xsoft.x6.binding.AlertListItemBinding;
import com.valtefen.xsoft.x6.binding.ApprovalPersonItemBinding;
import com.valtefen.xsoft.x6.binding.BusinessDropdownItemBinding;
import com.valtefen.xsoft.x6.binding.BusinessItemBinding;
import com.valtefen.xsoft.x6.binding.ChangeTeamLordItemBinding;
import com.valtefen.xsoft.x6.binding.ChangeTeamLordLetterItemBinding;
import com.valtefen.xsoft.x6.binding.ChatInputBinding;
import com.valtefen.xsoft.x6.binding.ChatInputMenuBinding;
import com.valtefen.xsoft.x6.binding.ChatKnowledgeContentBinding;
import com.valtefen.xsoft.x6.binding.ChatKnowledgeReceivedItem1001Binding;
import com.valtefen.xsoft.x6.binding.ChatKnowledgeReceivedItemBinding;
import com.valtefen.xsoft.x6.binding.ChatKnowledgeSendBinding;
import com.valtefen.xsoft.x6.binding.ChatKnowledgeSendItem1001Binding;
import com.valtefen.xsoft.x6.binding.ChatPicItemBinding;
import com.valtefen.xsoft.x6.binding.ChatReceivedAlertBinding;
import com.valtefen.xsoft.x6.binding.ChatReceivedBinding;
import com.valtefen.xsoft.x6.binding.ChatReceivedFileBinding;
import com.valtefen.xsoft.x6.binding.ChatReceivedImageBinding;
import com.valtefen.xsoft.x6.binding.ChatReceivedLocationBinding;
import com.valtefen.xsoft.x6.binding.ChatReceivedProjectShareBinding;
import com.valtefen.xsoft.x6.binding.ChatReceivedStatusBinding;
import com.valtefen.xsoft.x6.binding.ChatReceivedTxtBinding;
import com.valtefen.xsoft.x6.binding.ChatReceivedVideoBinding;
import com.valtefen.xsoft.x6.binding.ChatReceivedVoiceBinding;
import com.valtefen.xsoft.x6.binding.ChatReceivedWorkReportBinding;
import com.valtefen.xsoft.x6.binding.ChatSendAlertBinding;
import com.valtefen.xsoft.x6.binding.ChatSendBinding;
import com.valtefen.xsoft.x6.binding.ChatSendProjectShareBinding;
import com.valtefen.xsoft.x6.binding.ChatSendTxtBinding;
import com.valtefen.xsoft.x6.binding.ChatSendVideoBinding;
import com.valtefen.xsoft.x6.binding.ChatSendVoiceBinding;
import com.valtefen.xsoft.x6.binding.ChatTimeItemBinding;
import com.valtefen.xsoft.x6.binding.ChatTimestampBinding;
import com.valtefen.xsoft.x6.binding.ChoicePhoneContactItemBinding;
import com.valtefen.xsoft.x6.binding.ChoicePhoneContactLetterItemBinding;
import com.valtefen.xsoft.x6.binding.ChoiceTeamMemberItemBinding;
import com.valtefen.xsoft.x6.binding.ChoiceTeamPositionItemBinding;
import com.valtefen.xsoft.x6.binding.ChoiceUserLetterItemBinding;
import com.valtefen.xsoft.x6.binding.CityLetterItemBinding;
import com.valtefen.xsoft.x6.binding.ConversationMoreBinding;
import com.valtefen.xsoft.x6.binding.ConversationToolbarBinding;
import com.valtefen.xsoft.x6.binding.ContactClassItemBinding;
import com.valtefen.xsoft.x6.binding.ContactItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsBusinessItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsClassDefaultItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsClassItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsClassItemContentBinding;
import com.valtefen.xsoft.x6.binding.ContactsItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsOtherItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsPopupBinding;
import com.valtefen.xsoft.x6.binding.ContactsPopupItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsSearchTitleItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsTitleExpandedItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsTitleItemBinding;
import com.valtefen.xsoft.x6.binding.CustomerDetailBinding;
import com.valtefen.xsoft.x6.binding.CustomerDetailHeaderBinding;
import com.valtefen.xsoft.x6.binding.CustomerDetailRelatedItemBinding;
import com.valtefen.xsoft.x6.binding.CustomerDetailTeamHeaderBinding;
import com.valtefen.xsoft.x6.binding.CustomerItemBinding;
import com.valtefen.xsoft.x6.binding.CustomerItemStatusBinding;
import com.valtefen.xsoft.x6.binding.DepartmentItemBinding;
import com.valtefen.xsoft.x6.binding.DeviceItemBinding;
import com.valtefen.xsoft.x6.binding.DialogDynamicDetailToolsBinding;
import com.valtefen.xsoft.x6.binding.DialogDynamicListMoreBinding;
import com.valtefen.xsoft.x6.binding.DialogPreviewImageMoreBinding;
import com.valtefen.xsoft.x6.binding.DialogUserDetailMoreBinding;
import com.valtefen.xsoft.x6.binding.DynamicCommentItemBinding;
import com.valtefen.xsoft.x6.binding.DynamicDetailHeaderBinding;
import com.valtefen.xsoft.x6.binding.DynamicDetailTabBinding;
import com.valtefen.xsoft.x6.binding.DynamicEmptyItemBinding;
import com.valtefen.xsoft.x6.binding.DynamicImageItemBinding;
import com.valtefen.xsoft.x6.binding.DynamicItemHeaderBinding;
import com.valtefen.xsoft.x6.binding.DynamicLoadingBinding;
import com.valtefen.xsoft.x6.binding.DynamicShareContentBinding;
import com.valtefen.xsoft.x6.binding.DynamicToolBinding;
import com.valtefen.xsoft.x6.binding.FileItemBinding;
import com.valtefen.xsoft.x6.binding.FragmentAddSearchContactsBinding;
import com.valtefen.xsoft.x6.binding.FragmentBusinessItemBinding;
import com.valtefen.xsoft.x6.binding.FragmentConversationListBinding;
import com.valtefen.xsoft.x6.binding.FragmentCustomerDetailTeamBinding;
import com.valtefen.xsoft.x6.binding.FragmentCustomersTabBinding;
import com.valtefen.xsoft.x6.binding.FragmentCustomersTabItemBinding;
import com.valtefen.xsoft.x6.binding.FragmentLoginBinding;
import com.valtefen.xsoft.x6.binding.FriendItemBinding;
import com.valtefen.xsoft.x6.binding.FriendToolsItemBinding;
import com.valtefen.xsoft.x6.binding.GroupItemBinding;
import com.valtefen.xsoft.x6.binding.LayoutEditMyInfoItemBinding;
import com.valtefen.xsoft.x6.binding.LayoutEmployeeItemBinding;
import com.valtefen.xsoft.x6.binding.LayoutMainDynamicAlertBinding;
import com.valtefen.xsoft.x6.binding.LayoutMainTabBinding;
import com.valtefen.xsoft.x6.binding.LayoutMainToolbarBinding;
import com.valtefen.xsoft.x6.binding.ListChatSendFileBinding;
import com.valtefen.xsoft.x6.binding.ListChatSendImageBinding;
import com.valtefen.xsoft.x6.binding.ListChatSendLocationBinding;
import com.valtefen.xsoft.x6.binding.ListChatSendWorkReportBinding;
import com.valtefen.xsoft.x6.binding.ListChatSysMsgBinding;
import com.valtefen.xsoft.x6.binding.ListCheckApplyPersonBinding;
import com.valtefen.xsoft.x6.binding.ListChoiceBusinessItemBinding;
import com.valtefen.xsoft.x6.binding.ListChoiceCityHeaderBinding;
import com.valtefen.xsoft.x6.binding.ListChoiceCityItemBinding;
import com.valtefen.xsoft.x6.binding.ListConversationItemBinding;
import com.valtefen.xsoft.x6.binding.ListCrmCustomerRelatedItemBinding;
import com.valtefen.xsoft.x6.binding.ListCrmCustomerRelatedMarginTopItemBinding;
import com.valtefen.xsoft.x6.binding.ListCrmEmptyItemBinding;
import com.valtefen.xsoft.x6.binding.ListCrmItemBinding;
import com.valtefen.xsoft.x6.binding.ListCrmWorkReportItemBinding;
import com.valtefen.xsoft.x6.binding.ListCustomerItemBinding;
import com.valtefen.xsoft.x6.binding.ListCustomerSeaItemBinding;
import com.valtefen.xsoft.x6.binding.ListCustomerSeaSelectItemBinding;
import com.valtefen.xsoft.x6.binding.ListCustomersStageItemBinding;
import com.valtefen.xsoft.x6.binding.ListCustomersStageTitleItemBinding;
import com.valtefen.xsoft.x6.binding.ListDepartmentEmployeeToolsItemBinding;
import com.valtefen.xsoft.x6.binding.DepartmentItemBinding2;
import com.valtefen.xsoft.x6.binding.ListDynamicItemBinding;
import com.valtefen.xsoft.x6.binding.ListDynamicKnowledgeItemBinding;
import com.valtefen.xsoft.x6.binding.ListDynamicLikeItemBinding;
import com.valtefen.xsoft.x6.binding.ListDynamicMessageItemBinding;
import com.valtefen.xsoft.x6.binding.ListDynamicShareItemBinding;
import com.valtefen.xsoft.x6.binding.ListDynamicShareNullItemBinding;
import com.valtefen.xsoft.x6.binding.ListDynamicTopicItemBinding;
import com.valtefen.xsoft.x6.binding.ListEscapeCustomerItemBinding;
import com.valtefen.xsoft.x6.binding.ListSelectDepartmentItemBinding;
import com.valtefen.xsoft.x6.binding.ListSelectEmployeeItemBinding;
import com.valtefen.xsoft.x6.binding.ListSelectFriendItemBinding;
import com.valtefen.xsoft.x6.binding.ListUserDetailBusinessItemBinding;
import com.valtefen.xsoft.x6.binding.ListUserDetailDynamicItemBinding;
import com.valtefen.xsoft.x6.binding.ListUserDetailItemBinding;
import com.valtefen.xsoft.x6.binding.ListWebMoreItemBinding;
import com.valtefen.xsoft.x6.binding.LocationItemBinding;
import com.valtefen.xsoft.x6.binding.MyCustomerItemBinding;
import com.valtefen.xsoft.x6.binding.MyFragmentBinding;
import com.valtefen.xsoft.x6.binding.MyItemBinding;
import com.valtefen.xsoft.x6.binding.MyMoreBinding;
import com.valtefen.xsoft.x6.binding.MyPhoneFragmentBinding;
import com.valtefen.xsoft.x6.binding.MySettingPwdFragmentBinding;
import com.valtefen.xsoft.x6.binding.OldPasswordFragmentBinding;
import com.valtefen.xsoft.x6.binding.PhoneContactItemBinding;
import com.valtefen.xsoft.x6.binding.PhoneContactLetterItemBinding;
import com.valtefen.xsoft.x6.binding.PublishDynamicImageListBinding;
import com.valtefen.xsoft.x6.binding.PublishImageItemBinding;
import com.valtefen.xsoft.x6.binding.RegisterPwdBinding;
import com.valtefen.xsoft.x6.binding.SearchAddFriendBinding;
import com.valtefen.xsoft.x6.binding.SearchContactsBinding;
import com.valtefen.xsoft.x6.binding.SearchViewBinding;
import com.valtefen.xsoft.x6.binding.SettingPasswordBinding;
import com.valtefen.xsoft.x6.binding.SettingsItemBinding;
import com.valtefen.xsoft.x6.binding.SettingsSwitchItemBinding;
import com.valtefen.xsoft.x6.binding.ShareToDynamicBinding;
import com.valtefen.xsoft.x6.binding.SwitchBusinessBinding;
import com.valtefen.xsoft.x6.binding.SwitchBusinessItemBinding;
import com.valtefen.xsoft.x6.binding.TeamAddMemberItemBinding;
import com.valtefen.xsoft.x6.binding.TeamLordItemBinding;
import com.valtefen.xsoft.x6.binding.TeamMemberItemBinding;
import com.valtefen.xsoft.x6.binding.TeamTypeItemBinding;
import com.valtefen.xsoft.x6.binding.ToolbarTitleBinding;
import com.valtefen.xsoft.x6.binding.TopicItemBinding;
import com.valtefen.xsoft.x6.binding.TopicListBinding;
import com.valtefen.xsoft.x6.binding.UploadPictureItemBinding;
import com.valtefen.xsoft.x6.binding.UserDetailActivatedItemBinding;
import com.valtefen.xsoft.x6.binding.UserDetailBinding;
import com.valtefen.xsoft.x6.binding.UserDetailBottomToolBinding;
import com.valtefen.xsoft.x6.binding.UserDetailItemBinding;
import com.valtefen.xsoft.x6.binding.UserDetailPhoneItemBinding;
import com.valtefen.xsoft.x6.binding.VoiceRecorderBinding;
import com.valtefen.xsoft.x6.binding.WebBinding;
import com.valtefen.xsoft.x6.binding.WebMoreBinding;

/**
 * Maps layout resource ids and layout tag strings to their generated binding classes. Every entry
 * point returns null, or 0 for tags, when it has no match, so callers must check the result.
 * Adding a layout means keeping createBinding, layoutIdForTag and, for multi-root layouts,
 * createMultiViewBinding in step.
 */
final class DataBinderMapper {

    /**
     * A compile-time constant, so any class that reads it gets the value copied in when that class
     * is compiled. Changing it here reaches such a class only once that class is recompiled as
     * well.
     */
    final static int bindingVersion = 14;

    /**
     * Nested so that the name array is built only when VariableNames is first used, which in this
     * class happens only inside variableName. Java initialises a nested class on first use of its
     * static members, not when the outer class loads. Ids count up in array order, so for example
     * "text" is 59 and "text1" is 60, and "onClick" at 44 is a separate entry from "click" at 9.
     */
    static final class VariableNames {
        /**
         * Array index is the variable id, so order is part of the contract: entries are kept in
         * sorted order with "_all" at index 0. Inserting or removing a name shifts every later id.
         * Worked example: 71 entries, ids 0 to 70, where 0 is "_all", 9 is "click" and 70 is
         * "visible".
         */
        static String[] variableNames = {
                "_all", "acclaimed", "activated", "alert", "alertType", "business", "checkIcon", "checked", "cityName", "click", 
                "clickable", "concerned", "content", "count", "customer", "date", "deadline", "detail", "dynamic", "expended", 
                "hint", "icon", "imageUrl", "isCheckedVisible", "isChild", "isContact", "isEmpty", "isLookDynamic", "isModify", "isMyself", 
                "isPersonal", "isProtected", "isShowClear", "isShowCopy", "label", "letter", "linkMovementListener", "message", "mobileNumber", "month", 
                "name", "number", "numberAlert", "numberMsg", "onClick", "onContentClick", "onTextChange", "phone", "position", "search", 
                "searchText", "showAlert", "showDivider", "showInput", "showMenu", "showProgress", "showRightArrow", "summary", "summaryTextColor", "text", 
                "text1", "text2", "text3", "time", "timeLength", "timestamp", "title", "type", "user", "value", 
                "visible"};

        /**
         * Holder for the name table only; the private constructor keeps it from being
         * instantiated.
         */
        private VariableNames() {}
    }

    /**
     * The app's minSdkVersion. ViewDataBinding reads it to choose how a root view keeps its binding.
     */
    static final int TARGET_MIN_SDK = 16;

    /**
     * There is nothing to initialise. Every instance method forwards to a static helper and no
     * instance fields exist, so any instance answers exactly like any other, and one instance can
     * serve every caller without coordination.
     */
    public DataBinderMapper() {
    }

    /**
     * The entry points DataBindingUtil calls on its mapper instance.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Arguments pass through unchanged, so the null that createBinding returns for an unlisted
        // id reaches the caller as is. Worked example: an id of R.layout.fragment_my yields
        // MyFragmentBinding.bind(root, component). An id with no case returns null, and root is
        // never handed to any binding class.
        return createBinding(component, view, layoutId);
    }

    /**
     * Java picks this overload over the public one when the second argument's static type is
     * View[]. This path knows only the three multi-root layouts, so R.layout.fragment_my returns
     * null here even though the single-view overload binds it. Callers holding a single root for
     * other layouts must use the other overload.
     */
    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return createMultiViewBinding(component, views, layoutId);
    }

    /**
     * The tag is matched exactly as given, with no trimming or case folding. "layout/fragment_my_0
     * " with a trailing space, or "Layout/fragment_my_0", gives 0 like any unknown tag. Worked
     * trace: "layout/list_department_item_0" gives R.layout.list_department_item, and passing that
     * id to getDataBinder binds through DepartmentItemBinding2.
     */
    int getLayoutId(String tag) {
        return layoutIdForTag(tag);
    }

    /**
     * This never throws for a bad id: anything outside 0 to 70 comes back as null, so code that
     * prints or compares the result must allow for null. Within range the id indexes the table
     * directly, so 44 gives "onClick" and 9 gives "click".
     */
    String convertBrIdToString(int id) {
        return variableName(id);
    }

    /**
     * Builds a binding from several root views, for the three layouts whose binding classes take a
     * View array instead of exposing bind. Any other layoutId falls through and returns null. The
     * same three layouts appear in createBinding with a one-element array, so a layout added here
     * usually needs a matching case there.
     */
    private static ViewDataBinding createMultiViewBinding(DataBindingComponent component, View[] views, int layoutId) {
        // Stays null unless a case matches, which is what the method returns for unknown ids.
        ViewDataBinding binding = null;
        // Only three ids have cases here. The views array is passed whole, so how many roots it
        // holds and in what order is left to each binding's constructor to handle. Adding a
        // multi-root layout means a new case here plus a wrapping case in createBinding.
        switch (layoutId) {
            case R.layout.layout_chat_received: {
                // In these constructor calls the component comes first. The bind calls in
                // createBinding take the root first and the component second, so copying a line
                // between the two forms means swapping the argument order.
                binding = new ChatReceivedBinding(component, views);
                break;
            }
            case R.layout.layout_chat_send: {
                binding = new ChatSendBinding(component, views);
                break;
            }
            case R.layout.layout_dynamic_loading: {
                binding = new DynamicLoadingBinding(component, views);
                break;
            }
        }
        // Null is the result for every id besides the three above, including ids that
        // createBinding handles through bind. Those layouts can only be bound by the single-view
        // path, so a caller that reaches this method with one of them gets null, not an exception.
        return binding;
    }

    /**
     * Binds an already inflated root view to the binding class for layoutId. Case labels must be
     * compile-time constants, so this switch compiles only while the R.layout fields are constant.
     * Any id not listed returns null rather than throwing, and the caller has to handle that.
     */
    public static ViewDataBinding createBinding(DataBindingComponent component, View root, int layoutId) {
        // Null is the result for every layoutId not listed below.
        ViewDataBinding binding = null;
        // Two R.layout fields with the same int value would produce duplicate case labels, which
        // Java rejects. A removed layout leaves its R.layout reference unresolved. Both problems
        // therefore show up as build errors in this switch, not as wrong bindings at run time.
        switch (layoutId) {
            // The abc_ prefix is part of the resource name as referenced here, and the layout
            // binds through ToolbarTitleBinding like any other. layoutIdForTag maps
            // "layout/abc_toolbar_title_0" to this same id, so a tag lookup followed by this call
            // reaches this case.
            case R.layout.abc_toolbar_title: {
                binding = ToolbarTitleBinding.bind(root, component);
                break;
            }
            // The label must use the resource spelling "activit_topic_list" for R.layout to
            // resolve. The class is TopicListBinding, which drops both the prefix and the odd
            // spelling. Renaming the resource means editing this label and the matching tag string
            // in layoutIdForTag together.
            case R.layout.activit_topic_list: {
                binding = TopicListBinding.bind(root, component);
                break;
            }
            // Binding class names do not always follow the layout name, as with this pair, so each
            // case has to be checked against the generated class rather than derived from the
            // resource name.
            case R.layout.activity_about: {
                binding = AboutActivityBinding.bind(root, component);
                break;
            }
            case R.layout.activity_account_protected: {
                // This screen keeps the Activity prefix in its class name, while
                // activity_account_security just below maps to AccountSecurityBinding. Both styles
                // sit side by side, so a layout's prefix does not reliably predict its class name.
                binding = ActivityAccountProtectedBinding.bind(root, component);
                break;
            }
            case R.layout.activity_account_security: {
                // AccountSecurityBinding goes with this layout and AccountSecurityItemBinding with
                // list_account_security_item. Each case is an independent assignment to the same
                // ViewDataBinding variable, so swapping the two calls would still compile; nothing
                // in this switch catches such a mix-up.
                binding = AccountSecurityBinding.bind(root, component);
                break;
            }
            case R.layout.activity_choice_city: {
                // Three related list layouts have separate cases further down:
                // list_choice_city_header, list_choice_city_item and list_choice_city_letter_item.
                // The last of these binds through CityLetterItemBinding, a name that is not built
                // from the layout name.
                binding = ActivityChoiceCityBinding.bind(root, component);
                break;
            }
            case R.layout.activity_customer_detail: {
                // This case drops the Activity prefix. The related layouts
                // layout_customer_detail_header, layout_customer_detail_team_header and
                // fragment_customer_detail_team each have their own case and class, so a root
                // inflated from one of them must come with that layout's own id.
                binding = CustomerDetailBinding.bind(root, component);
                break;
            }
            case R.layout.activity_dynamic_detail: {
                // ActivityDynamicDetailBinding keeps its prefix. list_dynamic_detail_header,
                // list_dynamic_detail_tab and dialog_dynamic_detail_tools are separate cases, so a
                // root inflated from one of those must be passed with its own id, not this one.
                binding = ActivityDynamicDetailBinding.bind(root, component);
                break;
            }
            case R.layout.activity_dynamic_messages: {
                // ActivityDynamicMessagesBinding keeps the Activity prefix. Its row layout
                // list_dynamic_message_item maps to ListDynamicMessageItemBinding, which likewise
                // keeps the List prefix.
                binding = ActivityDynamicMessagesBinding.bind(root, component);
                break;
            }
            case R.layout.activity_edit_gender: {
                binding = ActivityEditGenderBinding.bind(root, component);
                break;
            }
            case R.layout.activity_edit_my_info: {
                // The screen layout and layout_edit_my_info_item are two cases with two classes,
                // ActivityEditMyInfoBinding and LayoutEditMyInfoItemBinding. Both keep their
                // prefixes, so for this pair the class names can be read off the layout names.
                binding = ActivityEditMyInfoBinding.bind(root, component);
                break;
            }
            case R.layout.activity_publish_dynamic: {
                // Related names that appear further down, each with its own class:
                // layout_publish_dynamic_image_list, list_publish_image_item and
                // list_add_image_item. A root from any of them must be paired with its own id.
                binding = ActivityPublishDynamicBinding.bind(root, component);
                break;
            }
            case R.layout.activity_register_input_code: {
                // ActivityRegisterInputCodeBinding keeps its prefix, while fragment_register_pwd
                // maps to RegisterPwdBinding, with no Fragment anywhere in the class name.
                binding = ActivityRegisterInputCodeBinding.bind(root, component);
                break;
            }
            case R.layout.activity_setting_notification: {
                binding = ActivitySettingNotificationBinding.bind(root, component);
                break;
            }
            case R.layout.activity_setting_pwd: {
                // Look-alike layouts map to different classes. activity_setting_pwd goes to
                // ActivitySettingPwdBinding, fragment_my_setting_pwd to
                // MySettingPwdFragmentBinding and layout_setting_password to
                // SettingPasswordBinding. fragment_old_password adds a fourth,
                // OldPasswordFragmentBinding.
                binding = ActivitySettingPwdBinding.bind(root, component);
                break;
            }
            case R.layout.activity_settings: {
                // The plural activity_settings goes to ActivitySettingsBinding. The
                // list_settings_item and list_settings_switch_item layouts drop the List prefix
                // and map to SettingsItemBinding and SettingsSwitchItemBinding.
                binding = ActivitySettingsBinding.bind(root, component);
                break;
            }
            case R.layout.activity_user_detail: {
                binding = ActivityUserDetailBinding.bind(root, component);
                break;
            }
            case R.layout.activity_web: {
                // Four web layouts map to four classes. activity_web goes to ActivityWebBinding,
                // fragment_web to WebBinding, layout_web_more to WebMoreBinding and
                // list_web_more_item to ListWebMoreItemBinding. The prefix is kept for some and
                // dropped for others.
                binding = ActivityWebBinding.bind(root, component);
                break;
            }
            case R.layout.dialog_dynamic_detail_tools: {
                // All four dialog_ layouts keep the Dialog prefix in their class names, so for
                // this group the class name follows the layout name directly.
                binding = DialogDynamicDetailToolsBinding.bind(root, component);
                break;
            }
            case R.layout.dialog_dynamic_list_more: {
                binding = DialogDynamicListMoreBinding.bind(root, component);
                break;
            }
            case R.layout.dialog_preview_image_more: {
                binding = DialogPreviewImageMoreBinding.bind(root, component);
                break;
            }
            case R.layout.dialog_user_detail_more: {
                binding = DialogUserDetailMoreBinding.bind(root, component);
                break;
            }
            case R.layout.fragment_add_search_contacts: {
                // Three fragments use three naming styles. fragment_add_search_contacts keeps the
                // Fragment prefix, fragment_search_add_friend maps to SearchAddFriendBinding and
                // fragment_search_contacts maps to SearchContactsBinding.
                binding = FragmentAddSearchContactsBinding.bind(root, component);
                break;
            }
            case R.layout.fragment_business_item: {
                // FragmentBusinessItemBinding is distinct from BusinessItemBinding, which belongs
                // to list_business_item. It is also distinct from BusinessDropdownItemBinding and
                // ListChoiceBusinessItemBinding further down.
                binding = FragmentBusinessItemBinding.bind(root, component);
                break;
            }
            case R.layout.fragment_conversation_list: {
                binding = FragmentConversationListBinding.bind(root, component);
                break;
            }
            case R.layout.fragment_customer_detail_team: {
                binding = FragmentCustomerDetailTeamBinding.bind(root, component);
                break;
            }
            case R.layout.fragment_customers_tab: {
                // fragment_customers_tab and fragment_customers_tab_item are two cases with two
                // Fragment-prefixed classes. The "_item" in the name is what separates them, both
                // here and in their tags.
                binding = FragmentCustomersTabBinding.bind(root, component);
                break;
            }
            case R.layout.fragment_customers_tab_item: {
                binding = FragmentCustomersTabItemBinding.bind(root, component);
                break;
            }
            case R.layout.fragment_login: {
                binding = FragmentLoginBinding.bind(root, component);
                break;
            }
            case R.layout.fragment_my: {
                // Here Fragment moves to the end of the class name, MyFragmentBinding.
                // fragment_my_phone and fragment_my_setting_pwd follow the same pattern, so a
                // search for classes beginning with FragmentMy finds none of them.
                binding = MyFragmentBinding.bind(root, component);
                break;
            }
            case R.layout.fragment_my_phone: {
                binding = MyPhoneFragmentBinding.bind(root, component);
                break;
            }
            case R.layout.fragment_my_setting_pwd: {
                binding = MySettingPwdFragmentBinding.bind(root, component);
                break;
            }
            case R.layout.fragment_old_password: {
                // OldPasswordFragmentBinding also puts Fragment at the end, unlike Fragment-first
                // names such as FragmentLoginBinding a few cases above.
                binding = OldPasswordFragmentBinding.bind(root, component);
                break;
            }
            case R.layout.fragment_register_pwd: {
                binding = RegisterPwdBinding.bind(root, component);
                break;
            }
            case R.layout.fragment_search_add_friend: {
                binding = SearchAddFriendBinding.bind(root, component);
                break;
            }
            case R.layout.fragment_search_contacts: {
                binding = SearchContactsBinding.bind(root, component);
                break;
            }
            case R.layout.fragment_switch_business: {
                binding = SwitchBusinessBinding.bind(root, component);
                break;
            }
            case R.layout.fragment_user_detail: {
                // fragment_user_detail maps to UserDetailBinding and activity_user_detail to
                // ActivityUserDetailBinding. The layout_user_detail_* and list_user_detail_*
                // layouts add more classes with similar names, so matching by stem alone is easy
                // to get wrong.
                binding = UserDetailBinding.bind(root, component);
                break;
            }
            case R.layout.fragment_web: {
                binding = WebBinding.bind(root, component);
                break;
            }
            case R.layout.layout_alert_list_item: {
                // The layout_ prefix is dropped here, giving AlertListItemBinding.
                // list_alert_chat_item and list_alert_conversation_item map to
                // AlertChatItemBinding and AlertConversationItemBinding.
                binding = AlertListItemBinding.bind(root, component);
                break;
            }
            case R.layout.layout_chat_input: {
                // ChatInputBinding and the next case's ChatInputMenuBinding both drop the layout_
                // prefix. The two layouts are separate ids, so a root from the menu layout bound
                // with this id would use the wrong class.
                binding = ChatInputBinding.bind(root, component);
                break;
            }
            case R.layout.layout_chat_input_menu: {
                binding = ChatInputMenuBinding.bind(root, component);
                break;
            }
            case R.layout.layout_chat_item_time: {
                // The words are reordered in the class name: layout_chat_item_time becomes
                // ChatTimeItemBinding. layout_chat_timestamp is a different layout with its own
                // ChatTimestampBinding.
                binding = ChatTimeItemBinding.bind(root, component);
                break;
            }
            case R.layout.layout_chat_knowledge_content: {
                // This resource spells "knowledge" correctly, unlike the list_chat_knowladge_*
                // layouts below. Both spellings exist as resource names, so each label has to be
                // copied exactly.
                binding = ChatKnowledgeContentBinding.bind(root, component);
                break;
            }
            // Multi-root layout reached through the single-view path: the root is wrapped in a
            // one-element array and passed to the constructor, the same constructor
            // createMultiViewBinding uses. The same layout id may appear in both methods because
            // each switch is separate.
            case R.layout.layout_chat_received: {
                binding = new ChatReceivedBinding(component, new View[]{root});
                break;
            }
            case R.layout.layout_chat_received_status: {
                // Its sibling layout_chat_received goes through the multi-root constructor, but
                // this status layout binds through bind like an ordinary layout.
                // createMultiViewBinding has no case for it, so only this path can bind it.
                binding = ChatReceivedStatusBinding.bind(root, component);
                break;
            }
            // Same single-root wrapping as layout_chat_received; keep the two paths in step.
            case R.layout.layout_chat_send: {
                binding = new ChatSendBinding(component, new View[]{root});
                break;
            }
            case R.layout.layout_chat_timestamp: {
                binding = ChatTimestampBinding.bind(root, component);
                break;
            }
            case R.layout.layout_contacts_popup: {
                // layout_contacts_popup and layout_contacts_popup_item map to ContactsPopupBinding
                // and ContactsPopupItemBinding. A root from one must not be passed with the
                // other's id.
                binding = ContactsPopupBinding.bind(root, component);
                break;
            }
            case R.layout.layout_contacts_popup_item: {
                binding = ContactsPopupItemBinding.bind(root, component);
                break;
            }
            case R.layout.layout_conversation_more: {
                // ConversationMoreBinding and the next case's ConversationToolbarBinding both drop
                // the layout_ prefix.
                binding = ConversationMoreBinding.bind(root, component);
                break;
            }
            case R.layout.layout_conversation_toolbar: {
                binding = ConversationToolbarBinding.bind(root, component);
                break;
            }
            case R.layout.layout_customer_detail_header: {
                binding = CustomerDetailHeaderBinding.bind(root, component);
                break;
            }
            case R.layout.layout_customer_detail_related_item: {
                // CustomerDetailRelatedItemBinding goes with this layout_ entry. The
                // list_crm_customer_related_item layouts further down have their own ListCrm
                // classes, so the two "related item" layouts do not share a binding.
                binding = CustomerDetailRelatedItemBinding.bind(root, component);
                break;
            }
            case R.layout.layout_customer_detail_team_header: {
                binding = CustomerDetailTeamHeaderBinding.bind(root, component);
                break;
            }
            case R.layout.layout_dynamic_item_header: {
                // DynamicItemHeaderBinding drops the layout_ prefix. list_dynamic_item binds
                // separately through ListDynamicItemBinding.
                binding = DynamicItemHeaderBinding.bind(root, component);
                break;
            }
            // Same single-root wrapping as the chat layouts above.
            case R.layout.layout_dynamic_loading: {
                binding = new DynamicLoadingBinding(component, new View[]{root});
                break;
            }
            case R.layout.layout_dynamic_share_content: {
                // DynamicShareContentBinding is separate from ListDynamicShareItemBinding and
                // ListDynamicShareNullItemBinding, the classes for list_dynamic_share_item and
                // list_dynamic_share_null_item.
                binding = DynamicShareContentBinding.bind(root, component);
                break;
            }
            case R.layout.layout_dynamic_tool: {
                binding = DynamicToolBinding.bind(root, component);
                break;
            }
            case R.layout.layout_edit_my_info_item: {
                // Unlike most layout_ entries, layout_edit_my_info_item and layout_employee_item
                // keep the Layout prefix in their class names, as do the three layout_main_*
                // layouts below.
                binding = LayoutEditMyInfoItemBinding.bind(root, component);
                break;
            }
            case R.layout.layout_employee_item: {
                binding = LayoutEmployeeItemBinding.bind(root, component);
                break;
            }
            case R.layout.layout_main_dynamic_alert: {
                // The three layout_main_* cases, dynamic alert, tab and toolbar, all map to
                // Layout-prefixed classes. For this group the class name follows the resource name
                // directly.
                binding = LayoutMainDynamicAlertBinding.bind(root, component);
                break;
            }
            case R.layout.layout_main_tab: {
                binding = LayoutMainTabBinding.bind(root, component);
                break;
            }
            case R.layout.layout_main_toolbar: {
                binding = LayoutMainToolbarBinding.bind(root, component);
                break;
            }
            // This layout maps to CustomerItemBinding, while list_my_customer_item maps to
            // MyCustomerItemBinding. The names are close enough to swap by mistake.
            case R.layout.layout_my_customer_item: {
                binding = CustomerItemBinding.bind(root, component);
                break;
            }
            case R.layout.layout_my_customer_item_status: {
                // CustomerItemStatusBinding pairs by name with CustomerItemBinding from the case
                // above, not with MyCustomerItemBinding, even though the layout name keeps "my".
                binding = CustomerItemStatusBinding.bind(root, component);
                break;
            }
            case R.layout.layout_my_more: {
                binding = MyMoreBinding.bind(root, component);
                break;
            }
            case R.layout.layout_publish_dynamic_image_list: {
                // PublishDynamicImageListBinding drops the layout_ prefix. The
                // list_publish_image_item layout binds through PublishImageItemBinding further
                // down.
                binding = PublishDynamicImageListBinding.bind(root, component);
                break;
            }
            case R.layout.layout_search_view: {
                binding = SearchViewBinding.bind(root, component);
                break;
            }
            case R.layout.layout_setting_password: {
                // layout_setting_password binds through SettingPasswordBinding, while
                // activity_setting_pwd, with "pwd", binds through ActivitySettingPwdBinding. The
                // abbreviation differs between the layouts, not only the prefix.
                binding = SettingPasswordBinding.bind(root, component);
                break;
            }
            case R.layout.layout_share_to_dynamic: {
                // ShareToDynamicBinding is bound for layout_share_to_dynamic, which uses a
                // different class from layout_dynamic_share_content despite the overlapping words.
                binding = ShareToDynamicBinding.bind(root, component);
                break;
            }
            case R.layout.layout_switch_business_item: {
                // SwitchBusinessItemBinding goes with this layout_ item, while
                // fragment_switch_business above maps to SwitchBusinessBinding. Both drop their
                // prefixes.
                binding = SwitchBusinessItemBinding.bind(root, component);
                break;
            }
            case R.layout.layout_user_detail_bottom_tool: {
                // Three layout_user_detail_* layouts follow in a row, each mapped to a UserDetail*
                // class without the Layout prefix.
                binding = UserDetailBottomToolBinding.bind(root, component);
                break;
            }
            case R.layout.layout_user_detail_item: {
                binding = UserDetailItemBinding.bind(root, component);
                break;
            }
            case R.layout.layout_user_detail_phone_item: {
                binding = UserDetailPhoneItemBinding.bind(root, component);
                break;
            }
            case R.layout.layout_voice_recorder: {
                // VoiceRecorderBinding drops the layout_ prefix, like most entries in this group.
                binding = VoiceRecorderBinding.bind(root, component);
                break;
            }
            case R.layout.layout_web_more: {
                binding = WebMoreBinding.bind(root, component);
                break;
            }
            case R.layout.list_account_security_item: {
                // The list_ prefix is dropped here, giving AccountSecurityItemBinding. The
                // screen-level activity_account_security also maps to an AccountSecurity class, so
                // only the "Item" part tells the two apart.
                binding = AccountSecurityItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_add_friend_item: {
                // AddFriendItemBinding, FriendItemBinding for list_friend_item and
                // FriendToolsItemBinding for list_friend_tools_item are three different classes.
                binding = AddFriendItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_add_image_item: {
                binding = AddImageItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_add_phone_contact_item: {
                // Phone contact layouts come in three families with parallel names:
                // list_add_phone_contact_*, list_choice_phone_contact_* and list_phone_contact_*.
                // Each family has an item and a letter layout, six classes in all.
                binding = AddPhoneContactItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_add_phone_contact_letter_item: {
                binding = AddPhoneContactLetterItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_alert_chat_item: {
                binding = AlertChatItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_alert_conversation_item: {
                binding = AlertConversationItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_approval_person_item: {
                // ApprovalPersonItemBinding is separate from ListCheckApplyPersonBinding, which
                // list_check_apply_person maps to further down. The two person layouts bind to
                // distinct classes.
                binding = ApprovalPersonItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_business_dropdown_item: {
                binding = BusinessDropdownItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_business_item: {
                binding = BusinessItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_change_team_lord_item: {
                // ChangeTeamLordItemBinding and the letter variant that follows are separate from
                // TeamLordItemBinding, which list_team_lord_item maps to further down.
                binding = ChangeTeamLordItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_change_team_lord_letter_item: {
                binding = ChangeTeamLordLetterItemBinding.bind(root, component);
                break;
            }
            // These resource names are spelled "knowladge" while the binding classes use
            // "Knowledge". The case label has to match the resource name exactly as it is, or the
            // R.layout reference will not compile.
            case R.layout.list_chat_knowladge_received_item: {
                binding = ChatKnowledgeReceivedItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_knowladge_received_item_1001: {
                // The _1001 variant has a class of its own, ChatKnowledgeReceivedItem1001Binding.
                // Passing a root inflated from it with the plain list_chat_knowladge_received_item
                // id would select the other class.
                binding = ChatKnowledgeReceivedItem1001Binding.bind(root, component);
                break;
            }
            case R.layout.list_chat_knowladge_send_item: {
                // The send-side class drops "Item": list_chat_knowladge_send_item maps to
                // ChatKnowledgeSendBinding, yet its _1001 variant keeps it as
                // ChatKnowledgeSendItem1001Binding.
                binding = ChatKnowledgeSendBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_knowladge_send_item_1001: {
                binding = ChatKnowledgeSendItem1001Binding.bind(root, component);
                break;
            }
            case R.layout.list_chat_pic_item: {
                // ChatPicItemBinding is separate from the chat image classes
                // ChatReceivedImageBinding and ListChatSendImageBinding, so the pic and image
                // layouts are not interchangeable here.
                binding = ChatPicItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_received_alert: {
                // Received chat layouts drop the List prefix, using ChatReceived*Binding names. On
                // the send side, file, image, location and work_report keep the prefix.
                binding = ChatReceivedAlertBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_received_file: {
                binding = ChatReceivedFileBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_received_image: {
                binding = ChatReceivedImageBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_received_location: {
                binding = ChatReceivedLocationBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_received_project_share: {
                binding = ChatReceivedProjectShareBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_received_txt: {
                binding = ChatReceivedTxtBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_received_video: {
                binding = ChatReceivedVideoBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_received_voice: {
                binding = ChatReceivedVoiceBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_received_work_report: {
                binding = ChatReceivedWorkReportBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_send_alert: {
                binding = ChatSendAlertBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_send_file: {
                // ListChatSendFileBinding keeps the List prefix, while the received counterpart
                // list_chat_received_file maps to ChatReceivedFileBinding. The same split holds
                // for image, location and work_report, so send-side class names cannot be derived
                // from the received ones.
                binding = ListChatSendFileBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_send_image: {
                binding = ListChatSendImageBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_send_location: {
                binding = ListChatSendLocationBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_send_project_share: {
                // The send-side project share, alert, txt, video and voice classes drop the List
                // prefix, unlike file, image, location and work_report on this side.
                binding = ChatSendProjectShareBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_send_txt: {
                binding = ChatSendTxtBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_send_video: {
                binding = ChatSendVideoBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_send_voice: {
                binding = ChatSendVoiceBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_send_work_report: {
                binding = ListChatSendWorkReportBinding.bind(root, component);
                break;
            }
            case R.layout.list_chat_sys_msg: {
                // ListChatSysMsgBinding keeps the List prefix and has no received or send
                // counterpart among these cases.
                binding = ListChatSysMsgBinding.bind(root, component);
                break;
            }
            case R.layout.list_check_apply_person: {
                binding = ListCheckApplyPersonBinding.bind(root, component);
                break;
            }
            case R.layout.list_choice_business_item: {
                binding = ListChoiceBusinessItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_choice_city_header: {
                binding = ListChoiceCityHeaderBinding.bind(root, component);
                break;
            }
            case R.layout.list_choice_city_item: {
                binding = ListChoiceCityItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_choice_city_letter_item: {
                // CityLetterItemBinding drops the "choice" part of the layout name, while the
                // header and item cases just above keep ListChoiceCity in their classes.
                binding = CityLetterItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_choice_contact_class_item: {
                // ContactClassItemBinding and ContactItemBinding use the singular, while the
                // list_contacts_* layouts further down map to plural Contacts* classes. A single
                // letter s separates, for example, ContactItemBinding from ContactsItemBinding.
                binding = ContactClassItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_choice_contact_item: {
                binding = ContactItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_choice_department_item: {
                // list_choice_department_item maps to DepartmentItemBinding, while
                // list_department_item maps to DepartmentItemBinding2. The digit is the only
                // visible difference between the two classes, so check it when editing either
                // case.
                binding = DepartmentItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_choice_phone_contact_item: {
                binding = ChoicePhoneContactItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_choice_phone_contact_letter_item: {
                binding = ChoicePhoneContactLetterItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_choice_team_member_item: {
                binding = ChoiceTeamMemberItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_choice_team_position_item: {
                binding = ChoiceTeamPositionItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_choice_user_letter_item: {
                binding = ChoiceUserLetterItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_contacts_business_item: {
                binding = ContactsBusinessItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_contacts_class_default_item: {
                // The default, regular and content variants of list_contacts_class_* each have a
                // separate class, so a root must be paired with its exact layout id.
                binding = ContactsClassDefaultItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_contacts_class_item: {
                binding = ContactsClassItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_contacts_class_item_content: {
                binding = ContactsClassItemContentBinding.bind(root, component);
                break;
            }
            case R.layout.list_contacts_item: {
                binding = ContactsItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_contacts_other_item: {
                binding = ContactsOtherItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_contacts_search_title_item: {
                binding = ContactsSearchTitleItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_contacts_title_expanded_item: {
                binding = ContactsTitleExpandedItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_contacts_title_item: {
                binding = ContactsTitleItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_conversation_item: {
                binding = ListConversationItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_crm_customer_related_item: {
                // The margin-top variant is a separate layout with its own class,
                // ListCrmCustomerRelatedMarginTopItemBinding, not
                // ListCrmCustomerRelatedItemBinding.
                binding = ListCrmCustomerRelatedItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_crm_customer_related_margin_top_item: {
                binding = ListCrmCustomerRelatedMarginTopItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_crm_empty_item: {
                // The list_crm_* layouts all keep the ListCrm prefix in their class names, so this
                // group follows the resource names directly.
                binding = ListCrmEmptyItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_crm_item: {
                binding = ListCrmItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_crm_work_report_item: {
                binding = ListCrmWorkReportItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_customer_item: {
                binding = ListCustomerItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_customer_sea_item: {
                // The sea item and sea select item layouts have separate classes,
                // ListCustomerSeaItemBinding and ListCustomerSeaSelectItemBinding. The "_select"
                // part decides which one is built.
                binding = ListCustomerSeaItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_customer_sea_select_item: {
                binding = ListCustomerSeaSelectItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_customers_stage_item: {
                binding = ListCustomersStageItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_customers_stage_title_item: {
                binding = ListCustomersStageTitleItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_department_employee_tools_item: {
                binding = ListDepartmentEmployeeToolsItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_department_item: {
                // DepartmentItemBinding2 goes with list_department_item. See
                // list_choice_department_item above for the class without the suffix.
                binding = DepartmentItemBinding2.bind(root, component);
                break;
            }
            case R.layout.list_device_item: {
                binding = DeviceItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_dynamic_comment_item: {
                binding = DynamicCommentItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_dynamic_detail_header: {
                binding = DynamicDetailHeaderBinding.bind(root, component);
                break;
            }
            case R.layout.list_dynamic_detail_tab: {
                // list_dynamic_detail_tab and list_dynamic_detail_header drop the List prefix, as
                // DynamicDetailTabBinding and DynamicDetailHeaderBinding. list_dynamic_item, just
                // below, keeps it as ListDynamicItemBinding.
                binding = DynamicDetailTabBinding.bind(root, component);
                break;
            }
            case R.layout.list_dynamic_empty_item: {
                // DynamicEmptyItemBinding for list_dynamic_empty_item and ListCrmEmptyItemBinding
                // for list_crm_empty_item are separate classes.
                binding = DynamicEmptyItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_dynamic_image_item: {
                binding = DynamicImageItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_dynamic_item: {
                binding = ListDynamicItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_dynamic_knowledge_item: {
                binding = ListDynamicKnowledgeItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_dynamic_like_item: {
                binding = ListDynamicLikeItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_dynamic_message_item: {
                binding = ListDynamicMessageItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_dynamic_share_item: {
                binding = ListDynamicShareItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_dynamic_share_null_item: {
                binding = ListDynamicShareNullItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_dynamic_topic_item: {
                // ListDynamicTopicItemBinding keeps the prefix, while list_topic_item further down
                // maps to TopicItemBinding without it.
                binding = ListDynamicTopicItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_escape_customer_item: {
                binding = ListEscapeCustomerItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_file_item: {
                // FileItemBinding is separate from the chat file classes ChatReceivedFileBinding
                // and ListChatSendFileBinding.
                binding = FileItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_friend_item: {
                binding = FriendItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_friend_tools_item: {
                binding = FriendToolsItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_group_item: {
                binding = GroupItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_location_item: {
                binding = LocationItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_my_customer_item: {
                binding = MyCustomerItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_my_item: {
                binding = MyItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_phone_contact_item: {
                binding = PhoneContactItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_phone_contact_letter_item: {
                binding = PhoneContactLetterItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_publish_image_item: {
                // PublishImageItemBinding drops the List prefix. list_upload_picture_item and
                // list_add_image_item map to UploadPictureItemBinding and AddImageItemBinding.
                binding = PublishImageItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_select_department_item: {
                // ListSelectDepartmentItemBinding is a third department class, beside
                // DepartmentItemBinding and DepartmentItemBinding2.
                binding = ListSelectDepartmentItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_select_employee_item: {
                binding = ListSelectEmployeeItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_select_friend_item: {
                binding = ListSelectFriendItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_settings_item: {
                binding = SettingsItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_settings_switch_item: {
                binding = SettingsSwitchItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_team_add_member_item: {
                // The four team layouts, list_team_add_member_item, list_team_lord_item,
                // list_team_member_item and list_team_type_item, drop the List prefix in their
                // classes.
                binding = TeamAddMemberItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_team_lord_item: {
                binding = TeamLordItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_team_member_item: {
                binding = TeamMemberItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_team_type_item: {
                binding = TeamTypeItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_topic_item: {
                binding = TopicItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_upload_picture_item: {
                binding = UploadPictureItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_user_detail_activated_item: {
                // Among the list_user_detail_* classes, activated maps to
                // UserDetailActivatedItemBinding without the List prefix, while business, dynamic
                // and the plain item keep it. layout_user_detail_item maps to
                // UserDetailItemBinding, so the plain list and layout items differ only by that
                // prefix.
                binding = UserDetailActivatedItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_user_detail_business_item: {
                binding = ListUserDetailBusinessItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_user_detail_dynamic_item: {
                binding = ListUserDetailDynamicItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_user_detail_item: {
                binding = ListUserDetailItemBinding.bind(root, component);
                break;
            }
            case R.layout.list_web_more_item: {
                // This is the last case. Any id that reaches the end of the switch without a match
                // leaves binding null.
                binding = ListWebMoreItemBinding.bind(root, component);
                break;
            }
        }
        // Null here means the id has no binding class in this table.
        return binding;
    }

    /**
     * Turns a root tag of the form "layout/<name>_0" into its R.layout id. Only the "_0" suffix is
     * listed, and matching is exact and case-sensitive. A null tag, any other suffix or any
     * unlisted name yields 0, which callers must read as no match. Worked example:
     * "layout/fragment_my_0" gives R.layout.fragment_my, while "layout/fragment_my_1" and
     * "fragment_my_0" both give 0.
     */
    private static int layoutIdForTag(String tag) {
        // 0 is the not-found result shared by the null and unmatched paths.
        int layoutId = 0;
        // A switch on a null String throws NullPointerException in Java, so the null tag must be
        // turned away before the switch.
        if(tag == null) {
            // This returns the initial 0, the same value an unmatched tag produces, so callers
            // cannot tell a null tag from an unknown one through this method.
            return layoutId;
        }
        // Case order carries no meaning here; a String switch matches by value, so new tags can go
        // anywhere. Each tag string must spell the layout name exactly as the resource does,
        // including "knowladge" and "activit_topic_list".
        switch(tag) {
            // Each label pairs a string with one id, and nothing in the code ties the two
            // together. A tag naming one layout but assigning another's id would compile and
            // resolve to the wrong layout, so copy the name into both places together.
            case "layout/list_business_dropdown_item_0": {
                layoutId = R.layout.list_business_dropdown_item;
                break;
            }
            case "layout/list_contacts_business_item_0": {
                layoutId = R.layout.list_contacts_business_item;
                break;
            }
            case "layout/list_contacts_title_item_0": {
                layoutId = R.layout.list_contacts_title_item;
                break;
            }
            // Each label has to be unique across the whole switch, since duplicate String case
            // labels are a compile error. A tag pasted twice is therefore caught at build time.
            case "layout/fragment_old_password_0": {
                layoutId = R.layout.fragment_old_password;
                break;
            }
            case "layout/list_user_detail_activated_item_0": {
                layoutId = R.layout.list_user_detail_activated_item;
                break;
            }
            case "layout/list_chat_send_location_0": {
                layoutId = R.layout.list_chat_send_location;
                break;
            }
            case "layout/activity_setting_notification_0": {
                layoutId = R.layout.activity_setting_notification;
                break;
            }
            case "layout/layout_edit_my_info_item_0": {
                layoutId = R.layout.layout_edit_my_info_item;
                break;
            }
            case "layout/list_contacts_other_item_0": {
                layoutId = R.layout.list_contacts_other_item;
                break;
            }
            case "layout/layout_alert_list_item_0": {
                layoutId = R.layout.layout_alert_list_item;
                break;
            }
            case "layout/list_choice_city_letter_item_0": {
                layoutId = R.layout.list_choice_city_letter_item;
                break;
            }
            case "layout/dialog_dynamic_detail_tools_0": {
                layoutId = R.layout.dialog_dynamic_detail_tools;
                break;
            }
            case "layout/activity_edit_my_info_0": {
                layoutId = R.layout.activity_edit_my_info;
                break;
            }
            case "layout/fragment_switch_business_0": {
                layoutId = R.layout.fragment_switch_business;
                break;
            }
            case "layout/list_friend_item_0": {
                layoutId = R.layout.list_friend_item;
                break;
            }
            case "layout/layout_voice_recorder_0": {
                layoutId = R.layout.layout_voice_recorder;
                break;
            }
            case "layout/fragment_customer_detail_team_0": {
                layoutId = R.layout.fragment_customer_detail_team;
                break;
            }
            case "layout/layout_customer_detail_related_item_0": {
                layoutId = R.layout.layout_customer_detail_related_item;
                break;
            }
            case "layout/list_customers_stage_title_item_0": {
                layoutId = R.layout.list_customers_stage_title_item;
                break;
            }
            case "layout/list_choice_business_item_0": {
                layoutId = R.layout.list_choice_business_item;
                break;
            }
            case "layout/list_crm_empty_item_0": {
                layoutId = R.layout.list_crm_empty_item;
                break;
            }
            case "layout/activity_about_0": {
                layoutId = R.layout.activity_about;
                break;
            }
            case "layout/list_contacts_title_expanded_item_0": {
                layoutId = R.layout.list_contacts_title_expanded_item;
                break;
            }
            case "layout/list_conversation_item_0": {
                layoutId = R.layout.list_conversation_item;
                break;
            }
            case "layout/activity_customer_detail_0": {
                layoutId = R.layout.activity_customer_detail;
                break;
            }
            case "layout/list_team_add_member_item_0": {
                layoutId = R.layout.list_team_add_member_item;
                break;
            }
            case "layout/fragment_my_0": {
                layoutId = R.layout.fragment_my;
                break;
            }
            case "layout/list_friend_tools_item_0": {
                layoutId = R.layout.list_friend_tools_item;
                break;
            }
            case "layout/list_choice_phone_contact_item_0": {
                layoutId = R.layout.list_choice_phone_contact_item;
                break;
            }
            // activity_web and fragment_web, further down, are separate tags for separate ids. The
            // prefix is part of the match.
            case "layout/activity_web_0": {
                layoutId = R.layout.activity_web;
                break;
            }
            case "layout/list_chat_send_project_share_0": {
                layoutId = R.layout.list_chat_send_project_share;
                break;
            }
            case "layout/layout_user_detail_phone_item_0": {
                layoutId = R.layout.layout_user_detail_phone_item;
                break;
            }
            // Tag uses the resource spelling "knowladge", not the binding class spelling.
            case "layout/list_chat_knowladge_received_item_0": {
                layoutId = R.layout.list_chat_knowladge_received_item;
                break;
            }
            case "layout/list_topic_item_0": {
                layoutId = R.layout.list_topic_item;
                break;
            }
            case "layout/list_dynamic_image_item_0": {
                layoutId = R.layout.list_dynamic_image_item;
                break;
            }
            case "layout/fragment_customers_tab_0": {
                layoutId = R.layout.fragment_customers_tab;
                break;
            }
            case "layout/layout_customer_detail_team_header_0": {
                layoutId = R.layout.layout_customer_detail_team_header;
                break;
            }
            case "layout/list_dynamic_message_item_0": {
                layoutId = R.layout.list_dynamic_message_item;
                break;
            }
            case "layout/list_contacts_class_default_item_0": {
                layoutId = R.layout.list_contacts_class_default_item;
                break;
            }
            // This tag for the status layout shares its start with "layout/layout_chat_received_0"
            // but only matches in full, so neither tag can resolve to the other.
            case "layout/layout_chat_received_status_0": {
                layoutId = R.layout.layout_chat_received_status;
                break;
            }
            case "layout/list_crm_work_report_item_0": {
                layoutId = R.layout.list_crm_work_report_item;
                break;
            }
            case "layout/list_device_item_0": {
                layoutId = R.layout.list_device_item;
                break;
            }
            case "layout/list_chat_send_image_0": {
                layoutId = R.layout.list_chat_send_image;
                break;
            }
            case "layout/layout_conversation_toolbar_0": {
                layoutId = R.layout.layout_conversation_toolbar;
                break;
            }
            case "layout/list_customer_item_0": {
                layoutId = R.layout.list_customer_item;
                break;
            }
            // This resolves to one of the three multi-root layouts. The returned id works with
            // either createMultiViewBinding or createBinding, and the latter wraps a single root
            // into an array.
            case "layout/layout_chat_received_0": {
                layoutId = R.layout.layout_chat_received;
                break;
            }
            case "layout/list_dynamic_detail_tab_0": {
                layoutId = R.layout.list_dynamic_detail_tab;
                break;
            }
            case "layout/list_choice_team_position_item_0": {
                layoutId = R.layout.list_choice_team_position_item;
                break;
            }
            case "layout/fragment_user_detail_0": {
                layoutId = R.layout.fragment_user_detail;
                break;
            }
            case "layout/layout_chat_input_menu_0": {
                layoutId = R.layout.layout_chat_input_menu;
                break;
            }
            case "layout/fragment_search_contacts_0": {
                layoutId = R.layout.fragment_search_contacts;
                break;
            }
            // The "_1001" belongs to the layout name; the "_0" after it is the tag suffix. Worked
            // example: "list_chat_knowladge_received_item_1001" + "_0".
            case "layout/list_chat_knowladge_received_item_1001_0": {
                layoutId = R.layout.list_chat_knowladge_received_item_1001;
                break;
            }
            case "layout/fragment_my_phone_0": {
                layoutId = R.layout.fragment_my_phone;
                break;
            }
            case "layout/fragment_login_0": {
                layoutId = R.layout.fragment_login;
                break;
            }
            case "layout/list_chat_send_work_report_0": {
                layoutId = R.layout.list_chat_send_work_report;
                break;
            }
            case "layout/list_chat_received_project_share_0": {
                layoutId = R.layout.list_chat_received_project_share;
                break;
            }
            case "layout/list_choice_phone_contact_letter_item_0": {
                layoutId = R.layout.list_choice_phone_contact_letter_item;
                break;
            }
            // layout_user_detail_item and list_user_detail_item, further down, are distinct tags
            // for distinct ids. Those ids then bind through UserDetailItemBinding and
            // ListUserDetailItemBinding respectively.
            case "layout/layout_user_detail_item_0": {
                layoutId = R.layout.layout_user_detail_item;
                break;
            }
            case "layout/list_select_employee_item_0": {
                layoutId = R.layout.list_select_employee_item;
                break;
            }
            case "layout/list_chat_received_alert_0": {
                layoutId = R.layout.list_chat_received_alert;
                break;
            }
            case "layout/list_dynamic_topic_item_0": {
                layoutId = R.layout.list_dynamic_topic_item;
                break;
            }
            case "layout/list_dynamic_detail_header_0": {
                layoutId = R.layout.list_dynamic_detail_header;
                break;
            }
            case "layout/list_add_phone_contact_item_0": {
                layoutId = R.layout.list_add_phone_contact_item;
                break;
            }
            case "layout/list_choice_user_letter_item_0": {
                layoutId = R.layout.list_choice_user_letter_item;
                break;
            }
            case "layout/list_chat_send_file_0": {
                layoutId = R.layout.list_chat_send_file;
                break;
            }
            case "layout/list_dynamic_share_null_item_0": {
                layoutId = R.layout.list_dynamic_share_null_item;
                break;
            }
            // This is the tag of the second multi-root layout. Like layout_chat_received, it
            // yields an id that createMultiViewBinding also accepts.
            case "layout/layout_chat_send_0": {
                layoutId = R.layout.layout_chat_send;
                break;
            }
            case "layout/list_customer_sea_item_0": {
                layoutId = R.layout.list_customer_sea_item;
                break;
            }
            case "layout/list_customer_sea_select_item_0": {
                layoutId = R.layout.list_customer_sea_select_item;
                break;
            }
            case "layout/layout_contacts_popup_0": {
                layoutId = R.layout.layout_contacts_popup;
                break;
            }
            case "layout/list_dynamic_like_item_0": {
                layoutId = R.layout.list_dynamic_like_item;
                break;
            }
            // This is the tag for list_my_customer_item. "layout/layout_my_customer_item_0" near
            // the end is a different tag for a different id, and the two ids bind to different
            // classes.
            case "layout/list_my_customer_item_0": {
                layoutId = R.layout.list_my_customer_item;
                break;
            }
            // This is the send-side counterpart of the received _1001 tag above. The two differ
            // only in "send" versus "received" and resolve to different ids.
            case "layout/list_chat_knowladge_send_item_1001_0": {
                layoutId = R.layout.list_chat_knowladge_send_item_1001;
                break;
            }
            case "layout/list_change_team_lord_letter_item_0": {
                layoutId = R.layout.list_change_team_lord_letter_item;
                break;
            }
            // layout_chat_timestamp and layout_chat_item_time are two tags for two ids, even
            // though both name a time.
            case "layout/layout_chat_timestamp_0": {
                layoutId = R.layout.layout_chat_timestamp;
                break;
            }
            case "layout/activity_setting_pwd_0": {
                layoutId = R.layout.activity_setting_pwd;
                break;
            }
            case "layout/layout_customer_detail_header_0": {
                layoutId = R.layout.layout_customer_detail_header;
                break;
            }
            case "layout/list_add_phone_contact_letter_item_0": {
                layoutId = R.layout.list_add_phone_contact_letter_item;
                break;
            }
            case "layout/activity_choice_city_0": {
                layoutId = R.layout.activity_choice_city;
                break;
            }
            case "layout/fragment_web_0": {
                layoutId = R.layout.fragment_web;
                break;
            }
            case "layout/layout_switch_business_item_0": {
                layoutId = R.layout.layout_switch_business_item;
                break;
            }
            case "layout/list_contacts_search_title_item_0": {
                layoutId = R.layout.list_contacts_search_title_item;
                break;
            }
            case "layout/activity_settings_0": {
                layoutId = R.layout.activity_settings;
                break;
            }
            case "layout/dialog_dynamic_list_more_0": {
                layoutId = R.layout.dialog_dynamic_list_more;
                break;
            }
            // Two department tags sit next to each other here. The "choice_" part decides between
            // DepartmentItemBinding and DepartmentItemBinding2 once the id reaches createBinding.
            case "layout/list_choice_department_item_0": {
                layoutId = R.layout.list_choice_department_item;
                break;
            }
            case "layout/list_department_item_0": {
                layoutId = R.layout.list_department_item;
                break;
            }
            case "layout/list_approval_person_item_0": {
                layoutId = R.layout.list_approval_person_item;
                break;
            }
            case "layout/list_chat_received_txt_0": {
                layoutId = R.layout.list_chat_received_txt;
                break;
            }
            case "layout/dialog_preview_image_more_0": {
                layoutId = R.layout.dialog_preview_image_more;
                break;
            }
            case "layout/list_publish_image_item_0": {
                layoutId = R.layout.list_publish_image_item;
                break;
            }
            case "layout/list_contacts_class_item_content_0": {
                layoutId = R.layout.list_contacts_class_item_content;
                break;
            }
            case "layout/layout_share_to_dynamic_0": {
                layoutId = R.layout.layout_share_to_dynamic;
                break;
            }
            case "layout/dialog_user_detail_more_0": {
                layoutId = R.layout.dialog_user_detail_more;
                break;
            }
            case "layout/list_department_employee_tools_item_0": {
                layoutId = R.layout.list_department_employee_tools_item;
                break;
            }
            case "layout/list_alert_chat_item_0": {
                layoutId = R.layout.list_alert_chat_item;
                break;
            }
            case "layout/activity_publish_dynamic_0": {
                layoutId = R.layout.activity_publish_dynamic;
                break;
            }
            case "layout/list_add_friend_item_0": {
                layoutId = R.layout.list_add_friend_item;
                break;
            }
            case "layout/layout_dynamic_tool_0": {
                layoutId = R.layout.layout_dynamic_tool;
                break;
            }
            case "layout/list_phone_contact_item_0": {
                layoutId = R.layout.list_phone_contact_item;
                break;
            }
            case "layout/list_team_lord_item_0": {
                layoutId = R.layout.list_team_lord_item;
                break;
            }
            case "layout/list_choice_team_member_item_0": {
                layoutId = R.layout.list_choice_team_member_item;
                break;
            }
            case "layout/list_chat_send_alert_0": {
                layoutId = R.layout.list_chat_send_alert;
                break;
            }
            case "layout/list_select_department_item_0": {
                layoutId = R.layout.list_select_department_item;
                break;
            }
            case "layout/list_dynamic_item_0": {
                layoutId = R.layout.list_dynamic_item;
                break;
            }
            // The abc_ tag follows the same "layout/<name>_0" form as the other tags, so it needs
            // no special prefix handling.
            case "layout/abc_toolbar_title_0": {
                layoutId = R.layout.abc_toolbar_title;
                break;
            }
            case "layout/fragment_search_add_friend_0": {
                layoutId = R.layout.fragment_search_add_friend;
                break;
            }
            case "layout/list_team_member_item_0": {
                layoutId = R.layout.list_team_member_item;
                break;
            }
            case "layout/list_choice_city_header_0": {
                layoutId = R.layout.list_choice_city_header;
                break;
            }
            case "layout/list_change_team_lord_item_0": {
                layoutId = R.layout.list_change_team_lord_item;
                break;
            }
            case "layout/list_chat_received_video_0": {
                layoutId = R.layout.list_chat_received_video;
                break;
            }
            case "layout/list_add_image_item_0": {
                layoutId = R.layout.list_add_image_item;
                break;
            }
            case "layout/list_crm_customer_related_item_0": {
                layoutId = R.layout.list_crm_customer_related_item;
                break;
            }
            case "layout/activity_register_input_code_0": {
                layoutId = R.layout.activity_register_input_code;
                break;
            }
            case "layout/layout_conversation_more_0": {
                layoutId = R.layout.layout_conversation_more;
                break;
            }
            case "layout/layout_employee_item_0": {
                layoutId = R.layout.layout_employee_item;
                break;
            }
            case "layout/list_user_detail_item_0": {
                layoutId = R.layout.list_user_detail_item;
                break;
            }
            case "layout/list_chat_received_voice_0": {
                layoutId = R.layout.list_chat_received_voice;
                break;
            }
            case "layout/list_web_more_item_0": {
                layoutId = R.layout.list_web_more_item;
                break;
            }
            case "layout/list_chat_received_work_report_0": {
                layoutId = R.layout.list_chat_received_work_report;
                break;
            }
            case "layout/layout_my_more_0": {
                layoutId = R.layout.layout_my_more;
                break;
            }
            case "layout/layout_main_toolbar_0": {
                layoutId = R.layout.layout_main_toolbar;
                break;
            }
            case "layout/list_chat_knowladge_send_item_0": {
                layoutId = R.layout.list_chat_knowladge_send_item;
                break;
            }
            case "layout/layout_chat_input_0": {
                layoutId = R.layout.layout_chat_input;
                break;
            }
            // This tag uses the correct "knowledge" spelling, unlike the list_chat_knowladge_*
            // tags. Both spellings are current resource names.
            case "layout/layout_chat_knowledge_content_0": {
                layoutId = R.layout.layout_chat_knowledge_content;
                break;
            }
            case "layout/list_contacts_item_0": {
                layoutId = R.layout.list_contacts_item;
                break;
            }
            case "layout/list_settings_item_0": {
                layoutId = R.layout.list_settings_item;
                break;
            }
            case "layout/list_user_detail_business_item_0": {
                layoutId = R.layout.list_user_detail_business_item;
                break;
            }
            case "layout/list_choice_city_item_0": {
                layoutId = R.layout.list_choice_city_item;
                break;
            }
            case "layout/fragment_customers_tab_item_0": {
                layoutId = R.layout.fragment_customers_tab_item;
                break;
            }
            case "layout/fragment_business_item_0": {
                layoutId = R.layout.fragment_business_item;
                break;
            }
            case "layout/list_phone_contact_letter_item_0": {
                layoutId = R.layout.list_phone_contact_letter_item;
                break;
            }
            case "layout/layout_user_detail_bottom_tool_0": {
                layoutId = R.layout.layout_user_detail_bottom_tool;
                break;
            }
            // Only this exact spelling is listed, so "layout/activity_topic_list_0" matches
            // nothing and returns 0.
            case "layout/activit_topic_list_0": {
                layoutId = R.layout.activit_topic_list;
                break;
            }
            case "layout/list_escape_customer_item_0": {
                layoutId = R.layout.list_escape_customer_item;
                break;
            }
            case "layout/list_customers_stage_item_0": {
                layoutId = R.layout.list_customers_stage_item;
                break;
            }
            case "layout/layout_my_customer_item_status_0": {
                layoutId = R.layout.layout_my_customer_item_status;
                break;
            }
            case "layout/activity_dynamic_detail_0": {
                layoutId = R.layout.activity_dynamic_detail;
                break;
            }
            case "layout/list_chat_send_txt_0": {
                layoutId = R.layout.list_chat_send_txt;
                break;
            }
            case "layout/layout_dynamic_item_header_0": {
                layoutId = R.layout.layout_dynamic_item_header;
                break;
            }
            case "layout/list_alert_conversation_item_0": {
                layoutId = R.layout.list_alert_conversation_item;
                break;
            }
            // list_dynamic_knowledge_item also uses the correct spelling, so the knowledge layouts
            // are split between the two spellings.
            case "layout/list_dynamic_knowledge_item_0": {
                layoutId = R.layout.list_dynamic_knowledge_item;
                break;
            }
            case "layout/list_check_apply_person_0": {
                layoutId = R.layout.list_check_apply_person;
                break;
            }
            case "layout/list_group_item_0": {
                layoutId = R.layout.list_group_item;
                break;
            }
            case "layout/list_user_detail_dynamic_item_0": {
                layoutId = R.layout.list_user_detail_dynamic_item;
                break;
            }
            case "layout/list_chat_pic_item_0": {
                layoutId = R.layout.list_chat_pic_item;
                break;
            }
            case "layout/activity_account_protected_0": {
                layoutId = R.layout.activity_account_protected;
                break;
            }
            case "layout/fragment_my_setting_pwd_0": {
                layoutId = R.layout.fragment_my_setting_pwd;
                break;
            }
            case "layout/fragment_add_search_contacts_0": {
                layoutId = R.layout.fragment_add_search_contacts;
                break;
            }
            case "layout/list_choice_contact_item_0": {
                layoutId = R.layout.list_choice_contact_item;
                break;
            }
            case "layout/layout_search_view_0": {
                layoutId = R.layout.layout_search_view;
                break;
            }
            case "layout/list_select_friend_item_0": {
                layoutId = R.layout.list_select_friend_item;
                break;
            }
            case "layout/list_settings_switch_item_0": {
                layoutId = R.layout.list_settings_switch_item;
                break;
            }
            case "layout/layout_contacts_popup_item_0": {
                layoutId = R.layout.layout_contacts_popup_item;
                break;
            }
            case "layout/list_contacts_class_item_0": {
                layoutId = R.layout.list_contacts_class_item;
                break;
            }
            case "layout/list_upload_picture_item_0": {
                layoutId = R.layout.list_upload_picture_item;
                break;
            }
            case "layout/list_business_item_0": {
                layoutId = R.layout.list_business_item;
                break;
            }
            case "layout/list_file_item_0": {
                layoutId = R.layout.list_file_item;
                break;
            }
            case "layout/fragment_register_pwd_0": {
                layoutId = R.layout.fragment_register_pwd;
                break;
            }
            case "layout/list_my_item_0": {
                layoutId = R.layout.list_my_item;
                break;
            }
            case "layout/layout_publish_dynamic_image_list_0": {
                layoutId = R.layout.layout_publish_dynamic_image_list;
                break;
            }
            case "layout/list_chat_send_video_0": {
                layoutId = R.layout.list_chat_send_video;
                break;
            }
            case "layout/fragment_conversation_list_0": {
                layoutId = R.layout.fragment_conversation_list;
                break;
            }
            case "layout/list_location_item_0": {
                layoutId = R.layout.list_location_item;
                break;
            }
            case "layout/layout_main_dynamic_alert_0": {
                layoutId = R.layout.layout_main_dynamic_alert;
                break;
            }
            // This is the third multi-root tag. Together with layout_chat_received and
            // layout_chat_send, these are the ids createMultiViewBinding handles.
            case "layout/layout_dynamic_loading_0": {
                layoutId = R.layout.layout_dynamic_loading;
                break;
            }
            case "layout/list_chat_received_location_0": {
                layoutId = R.layout.list_chat_received_location;
                break;
            }
            case "layout/activity_user_detail_0": {
                layoutId = R.layout.activity_user_detail;
                break;
            }
            case "layout/list_account_security_item_0": {
                layoutId = R.layout.list_account_security_item;
                break;
            }
            // The suffix check is only on the final "_0", so "margin_top" here is simply part of
            // the layout name and must be copied exactly.
            case "layout/list_crm_customer_related_margin_top_item_0": {
                layoutId = R.layout.list_crm_customer_related_margin_top_item;
                break;
            }
            case "layout/activity_account_security_0": {
                layoutId = R.layout.activity_account_security;
                break;
            }
            case "layout/list_chat_received_file_0": {
                layoutId = R.layout.list_chat_received_file;
                break;
            }
            case "layout/list_dynamic_share_item_0": {
                layoutId = R.layout.list_dynamic_share_item;
                break;
            }
            case "layout/list_chat_send_voice_0": {
                layoutId = R.layout.list_chat_send_voice;
                break;
            }
            case "layout/activity_dynamic_messages_0": {
                layoutId = R.layout.activity_dynamic_messages;
                break;
            }
            case "layout/list_choice_contact_class_item_0": {
                layoutId = R.layout.list_choice_contact_class_item;
                break;
            }
            case "layout/layout_chat_item_time_0": {
                layoutId = R.layout.layout_chat_item_time;
                break;
            }
            case "layout/list_chat_sys_msg_0": {
                layoutId = R.layout.list_chat_sys_msg;
                break;
            }
            case "layout/activity_edit_gender_0": {
                layoutId = R.layout.activity_edit_gender;
                break;
            }
            case "layout/layout_dynamic_share_content_0": {
                layoutId = R.layout.layout_dynamic_share_content;
                break;
            }
            case "layout/list_dynamic_comment_item_0": {
                layoutId = R.layout.list_dynamic_comment_item;
                break;
            }
            case "layout/layout_main_tab_0": {
                layoutId = R.layout.layout_main_tab;
                break;
            }
            case "layout/list_chat_received_image_0": {
                layoutId = R.layout.list_chat_received_image;
                break;
            }
            case "layout/layout_web_more_0": {
                layoutId = R.layout.layout_web_more;
                break;
            }
            // layout_my_customer_item resolves to an id that createBinding binds through
            // CustomerItemBinding, not MyCustomerItemBinding.
            case "layout/layout_my_customer_item_0": {
                layoutId = R.layout.layout_my_customer_item;
                break;
            }
            case "layout/list_dynamic_empty_item_0": {
                layoutId = R.layout.list_dynamic_empty_item;
                break;
            }
            case "layout/layout_setting_password_0": {
                layoutId = R.layout.layout_setting_password;
                break;
            }
            case "layout/list_team_type_item_0": {
                layoutId = R.layout.list_team_type_item;
                break;
            }
            // This is the last case. A tag that matches none of the labels leaves layoutId at its
            // initial 0.
            case "layout/list_crm_item_0": {
                layoutId = R.layout.list_crm_item;
                break;
            }
        }
        // 0 for a null tag or any tag not listed above.
        return layoutId;
    }

    /**
     * Returns the name for a variable id, or null for any id outside the table. Both bounds are
     * checked, so a negative id never indexes the array. Worked example: 0 gives "_all", 70 gives
     * "visible", and 71 or -1 give null.
     */
    private static String variableName(int variableId) {
        // The && short-circuits, so the array is read only after both bounds pass. The upper bound
        // is the array's own length, so adding a name at the end widens the accepted range without
        // any other edit.
        return 0 <= variableId && variableId < VariableNames.variableNames.length ?
            VariableNames.variableNames[variableId] :
            null;
    }
}
