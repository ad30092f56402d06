package com.igaworks.adpopcorn.cores.common;

import android.content.Context;

/** The offerwall's texts. */
public class StringResources {
    private static StringResources instance;

    public String inquiryTitle = "Inquiry";
    public String inquiryGuide = "Tell us what went wrong with this campaign; we answer by e-mail.";
    public String messageLabel = "Message";
    public String messageHint = "Describe the problem (when you took part, what you did).";
    public String etcMessageHint = "Write your question.";
    public String emailLabel = "E-mail";
    public String emailHint = "you@example.com";
    public String emailNotice = "The answer goes to this address.";
    public String sendButtonText = "Send";
    public String unknownCampaignMessage = "This campaign cannot be identified.";
    public String emptyMessageWarning = "Please write a message.";
    public String invalidEmailWarning = "Please enter a valid e-mail address.";
    public String loadingMessage = "Please wait...";
    public String mailSubject = "[AdPOPcorn] Inquiry";
    public String sendSuccessMessage = "Your inquiry was sent.";
    public String sendFailedMessage = "Your inquiry could not be sent. Please try again.";
    public String rewardToastFormat = "You received %s.";
    public String alreadyParticipatedMessage = "You have already taken part in this campaign.";
    public String errorTitle = "Error";
    public String noticeTitle = "Notice";
    public String confirmText = "OK";
    public String closeText = "Close";
    public String retryText = "Retry";
    public String retryMessage = "The reward could not be requested. Try again?";
    public String exitMessage = "Leave now and you receive no reward. Leave?";
    public String exitCancelText = "Keep watching";
    public String exitConfirmText = "Leave";
    public String videoErrorMessage = "The video cannot be played.";
    public String videoIoErrorMessage = "The video could not be loaded.";
    public String videoUnsupportedMessage = "This video format is not supported.";
    public String videoTimeoutMessage = "Loading the video timed out.";
    public String installActionText = "Install the app";
    public String linkActionText = "Open the page";
    public String installButtonText = "Install";
    public String linkButtonText = "Open";
    public String fullViewGuideText = "Watch the whole video to get the reward.";
    public String conversionGuideText = "The reward is given when the video ends.";
    public String noticeText = "Notice";
    public String replayText = "Replay";
    public String watchToEndMessage = "Watch the video to the end first.";
    public String completedOverlayText = "Completed";
    public String rewardAmountFormat = "%s";
    public String totalRewardPrefix = "Total ";
    public String totalRewardSuffix = " points";
    public String participatedStatusText = "Taken part";
    public String participateStatusText = "Take part";
    public String rewardStatusText = "Rewarded";
    public String pointSectionTitle = "Points";
    public String actionLabelText = "Action";
    public String pointsLabelText = "Points";
    public String rewardSectionTitle = "Rewards";
    public String participationSectionTitle = "Participation";
    public String participantCountFormat = "%d people took part";
    public String hintText = "Tap a campaign to take part.";
    public String warningText = "Rewards of uninstalled apps are not given.";
    public String stepText1 = "Step 1";
    public String stepText2 = "Step 2";
    public String stepText3 = "Step 3";
    public String stepText4 = "Step 4";
    public String stepText5 = "Step 5";
    public String stepText6 = "Step 6";

    public static synchronized StringResources getInstance(Context context) {
        if (instance == null) {
            instance = new StringResources();
        }
        return instance;
    }
}
