package com.welsanex.absorbDomeLight.light.model

/**
 * EventBus event, posted sticky: MainActivity2 shows its loading dialog (posted by RegisterActivity).
 */
class ShowDialogEvent
