package com.welsanex.absorbDomeLight.light.model

/**
 * EventBus event: an alarm command log ("save_log") was stored; LogDetailActivity reloads it.
 */
class LogRefreshEvent
