package com.welsanex.absorbDomeLight.light.model

/**
 * EventBus event: the add-light screen closed.
 */
class SolarPageRefreshEvent
