// Script of the tree views' badges (BaseBadge): call_timeago() writes the relative time into each <time class="timeago"> (jquery.timeago).
function call_timeago() {
    var $ = window.jQuery;
    if ($ && $.fn.timeago) {
        $('time.timeago').timeago();
    }
}
