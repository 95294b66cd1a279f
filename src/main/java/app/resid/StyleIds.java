/*
 * Maps style names to int identifiers through public static final fields and has no methods, so
 * the whole contract is the name-to-value pairing. All values lie between 2131820826 and
 * 2131821164, above every value in StringIds, so no identifier here equals one there. Each field
 * except one is a compile-time constant that javac inlines into readers. The exception, the search
 * text edit field, is a blank final set in the static initializer and read at run time. Values
 * mostly rise by one in declaration order, in runs separated by gaps.
 */
package app.resid;

public final class StyleIds {

    /**
     * Ten consecutive values, 2131820826 through 2131820835, one for each notification text
     * appearance name.
     */
    public static final int TextAppearance_Compat_Notification = 2131820826;
    public static final int TextAppearance_Compat_Notification_Info = 2131820827;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131820828;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131820829;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820830;
    public static final int TextAppearance_Compat_Notification_Media = 2131820831;
    public static final int TextAppearance_Compat_Notification_Time = 2131820832;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131820833;
    public static final int TextAppearance_Compat_Notification_Title = 2131820834;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131820835;
    /**
     * The values jump from 2131820835 to 2131820844, then rise by one through 2131820867 at the
     * base text appearance. That run includes 2131820865, which the static block assigns to the
     * search text edit field.
     */
    public static final int TextAppearance_Leanback = 2131820844;
    public static final int TextAppearance_Leanback_DetailsActionButton = 2131820845;
    public static final int TextAppearance_Leanback_DetailsDescriptionBody = 2131820846;
    public static final int TextAppearance_Leanback_DetailsDescriptionSubtitle = 2131820847;
    public static final int TextAppearance_Leanback_DetailsDescriptionTitle = 2131820848;
    public static final int TextAppearance_Leanback_ErrorMessage = 2131820849;
    public static final int TextAppearance_Leanback_Header = 2131820850;
    public static final int TextAppearance_Leanback_Header_Section = 2131820851;
    public static final int TextAppearance_Leanback_ImageCardView = 2131820852;
    public static final int TextAppearance_Leanback_ImageCardView_Content = 2131820853;
    public static final int TextAppearance_Leanback_ImageCardView_Title = 2131820854;
    public static final int TextAppearance_Leanback_PlaybackControlLabel = 2131820855;
    public static final int TextAppearance_Leanback_PlaybackControlsTime = 2131820856;
    public static final int TextAppearance_Leanback_PlaybackMediaItemDuration = 2131820857;
    public static final int TextAppearance_Leanback_PlaybackMediaItemName = 2131820858;
    public static final int TextAppearance_Leanback_PlaybackMediaItemNumber = 2131820859;
    public static final int TextAppearance_Leanback_PlaybackMediaListHeaderTitle = 2131820860;
    public static final int TextAppearance_Leanback_Row_Header = 2131820861;
    public static final int TextAppearance_Leanback_Row_Header_Description = 2131820862;
    public static final int TextAppearance_Leanback_Row_HoverCardDescription = 2131820863;
    public static final int TextAppearance_Leanback_Row_HoverCardTitle = 2131820864;
    /**
     * This field is a blank final, so it is not a constant expression. Code in other classes reads
     * its current value at run time instead of a copy fixed when that code was compiled.
     */
    public static final int TextAppearance_Leanback_SearchTextEdit;
    public static final int TextAppearance_Leanback_Title = 2131820866;
    public static final int TextAppearance_LeanbackBase = 2131820867;
    /**
     * Theme values run from 2131820914 to 2131820924 without gaps. Two of them are declared out of
     * value order below.
     */
    public static final int Theme_Leanback = 2131820914;
    public static final int Theme_Leanback_Browse = 2131820915;
    public static final int Theme_Leanback_Details = 2131820916;
    public static final int Theme_Leanback_Details_NoSharedElementTransition = 2131820917;
    public static final int Theme_Leanback_GuidedStep = 2131820918;
    public static final int Theme_Leanback_GuidedStep_Half = 2131820919;
    /**
     * This field holds 2131820921 but is declared before the half base field, which holds
     * 2131820920. Lookup by name is unaffected, but a listing of fields in declaration order is
     * not sorted by value here.
     */
    public static final int Theme_Leanback_GuidedStepBase = 2131820921;
    public static final int Theme_Leanback_GuidedStep_HalfBase = 2131820920;
    public static final int Theme_Leanback_Onboarding = 2131820922;
    public static final int Theme_Leanback_VerticalGrid = 2131820923;
    public static final int Theme_LeanbackBase = 2131820924;
    /**
     * Two consecutive values, 2131821040 and 2131821041, separated by gaps from the theme run
     * above and the widget run below.
     */
    public static final int Widget_Compat_NotificationActionContainer = 2131821040;
    public static final int Widget_Compat_NotificationActionText = 2131821041;
    /**
     * From here through the base widget field, the values rise by one per line, 2131821052 through
     * 2131821127. That is 76 fields, and each value is distinct.
     */
    public static final int Widget_Leanback = 2131821052;
    public static final int Widget_Leanback_BaseCardViewStyle = 2131821053;
    public static final int Widget_Leanback_DetailsActionButtonStyle = 2131821054;
    public static final int Widget_Leanback_DetailsActionButtonStyleBase = 2131821055;
    public static final int Widget_Leanback_DetailsDescriptionBodyStyle = 2131821056;
    public static final int Widget_Leanback_DetailsDescriptionSubtitleStyle = 2131821057;
    public static final int Widget_Leanback_DetailsDescriptionTitleStyle = 2131821058;
    public static final int Widget_Leanback_ErrorMessageStyle = 2131821059;
    public static final int Widget_Leanback_GridItems = 2131821060;
    public static final int Widget_Leanback_GridItems_VerticalGridView = 2131821061;
    public static final int Widget_Leanback_GuidanceBreadcrumbStyle = 2131821062;
    public static final int Widget_Leanback_GuidanceContainerStyle = 2131821063;
    public static final int Widget_Leanback_GuidanceDescriptionStyle = 2131821064;
    public static final int Widget_Leanback_GuidanceIconStyle = 2131821065;
    public static final int Widget_Leanback_GuidanceTitleStyle = 2131821066;
    public static final int Widget_Leanback_GuidedActionItemCheckmarkStyle = 2131821067;
    public static final int Widget_Leanback_GuidedActionItemChevronStyle = 2131821068;
    public static final int Widget_Leanback_GuidedActionItemContainerStyle = 2131821069;
    public static final int Widget_Leanback_GuidedActionItemContentStyle = 2131821070;
    public static final int Widget_Leanback_GuidedActionItemDescriptionStyle = 2131821071;
    public static final int Widget_Leanback_GuidedActionItemIconStyle = 2131821072;
    public static final int Widget_Leanback_GuidedActionItemTitleStyle = 2131821073;
    public static final int Widget_Leanback_GuidedActionsContainerStyle = 2131821074;
    public static final int Widget_Leanback_GuidedActionsListStyle = 2131821075;
    public static final int Widget_Leanback_GuidedActionsSelectorStyle = 2131821076;
    public static final int Widget_Leanback_GuidedButtonActionsListStyle = 2131821077;
    public static final int Widget_Leanback_GuidedSubActionsListStyle = 2131821078;
    /**
     * The singular and plural header names differ by one letter but hold different values,
     * 2131821079 and 2131821081. Picking the wrong one compiles without error.
     */
    public static final int Widget_Leanback_Header = 2131821079;
    public static final int Widget_Leanback_Header_Section = 2131821080;
    public static final int Widget_Leanback_Headers = 2131821081;
    public static final int Widget_Leanback_Headers_VerticalGridView = 2131821082;
    public static final int Widget_Leanback_ImageCardView = 2131821083;
    public static final int Widget_Leanback_ImageCardView_BadgeStyle = 2131821084;
    public static final int Widget_Leanback_ImageCardView_ContentStyle = 2131821085;
    public static final int Widget_Leanback_ImageCardView_ImageStyle = 2131821086;
    public static final int Widget_Leanback_ImageCardView_InfoAreaStyle = 2131821087;
    public static final int Widget_Leanback_ImageCardView_TitleStyle = 2131821088;
    /**
     * The field with the Style suffix (2131821089) is a separate identifier from the plain image
     * card view field (2131821083) and from its nested sub-style fields.
     */
    public static final int Widget_Leanback_ImageCardViewStyle = 2131821089;
    public static final int Widget_Leanback_OnboardingDescriptionStyle = 2131821090;
    public static final int Widget_Leanback_OnboardingHeaderStyle = 2131821091;
    public static final int Widget_Leanback_OnboardingLogoStyle = 2131821092;
    public static final int Widget_Leanback_OnboardingMainIconStyle = 2131821093;
    public static final int Widget_Leanback_OnboardingNavigatorContainerStyle = 2131821094;
    public static final int Widget_Leanback_OnboardingPageIndicatorStyle = 2131821095;
    public static final int Widget_Leanback_OnboardingStartButtonStyle = 2131821096;
    /**
     * Each Base-suffixed field has its own value, one above its unsuffixed partner here
     * (2131821096 and 2131821097), so the two are never interchangeable.
     */
    public static final int Widget_Leanback_OnboardingStartButtonStyleBase = 2131821097;
    public static final int Widget_Leanback_OnboardingTitleStyle = 2131821098;
    public static final int Widget_Leanback_PlaybackControlLabelStyle = 2131821099;
    public static final int Widget_Leanback_PlaybackControlsActionIconsStyle = 2131821100;
    public static final int Widget_Leanback_PlaybackControlsButtonStyle = 2131821101;
    public static final int Widget_Leanback_PlaybackControlsTimeStyle = 2131821102;
    public static final int Widget_Leanback_PlaybackMediaItemDetailsStyle = 2131821103;
    public static final int Widget_Leanback_PlaybackMediaItemDurationStyle = 2131821104;
    public static final int Widget_Leanback_PlaybackMediaItemNameStyle = 2131821105;
    public static final int Widget_Leanback_PlaybackMediaItemNumberStyle = 2131821106;
    public static final int Widget_Leanback_PlaybackMediaItemNumberViewFlipperStyle = 2131821107;
    public static final int Widget_Leanback_PlaybackMediaItemRowStyle = 2131821108;
    public static final int Widget_Leanback_PlaybackMediaItemSeparatorStyle = 2131821109;
    public static final int Widget_Leanback_PlaybackMediaListHeaderStyle = 2131821110;
    public static final int Widget_Leanback_PlaybackMediaListHeaderTitleStyle = 2131821111;
    public static final int Widget_Leanback_PlaybackRow = 2131821112;
    public static final int Widget_Leanback_Row = 2131821113;
    public static final int Widget_Leanback_Row_Header = 2131821114;
    public static final int Widget_Leanback_Row_Header_Description = 2131821115;
    public static final int Widget_Leanback_Row_HeaderDock = 2131821116;
    public static final int Widget_Leanback_Row_HorizontalGridView = 2131821117;
    public static final int Widget_Leanback_Row_HoverCardDescription = 2131821118;
    public static final int Widget_Leanback_Row_HoverCardTitle = 2131821119;
    public static final int Widget_Leanback_Rows = 2131821120;
    public static final int Widget_Leanback_Rows_VerticalGridView = 2131821121;
    public static final int Widget_Leanback_SearchOrbViewStyle = 2131821122;
    public static final int Widget_Leanback_Title = 2131821123;
    public static final int Widget_Leanback_Title_Icon = 2131821124;
    public static final int Widget_Leanback_Title_Text = 2131821125;
    public static final int Widget_Leanback_TitleView = 2131821126;
    public static final int Widget_LeanbackBase = 2131821127;
    /**
     * At 2131821164 this stands alone, 37 above the end of the widget run, and it is the highest
     * value in the class.
     */
    public static final int Widget_Support_CoordinatorLayout = 2131821164;

    static {
        // The single assignment required for the blank final happens here during class
        // initialization. Because readers do not inline this value, changing it affects them
        // without recompiling them, unlike every other field in the class.
        TextAppearance_Leanback_SearchTextEdit = 2131820865;
    }
}
