package com.welsanex.absorbDomeLight.light.model

/**
 * EventBus event: the network was reset (MineFragment).
 */
class MeshResetEvent
