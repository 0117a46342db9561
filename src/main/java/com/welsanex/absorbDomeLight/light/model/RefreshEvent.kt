package com.welsanex.absorbDomeLight.light.model

/**
 * EventBus event: room data changed (rooms, their lights or clocks); subscribers reload the rooms.
 */
class RefreshEvent
