package com.welsanex.absorbDomeLight.light.model

/**
 * EventBus event: the stored lights or their status changed; subscribers reload the lights.
 */
class RefreshLightsEvent
