package app.inspection2

/**
 * The screen-side party SendingPresenter is told about (SendingPresenter.sendingListener).
 */
interface SendingListener
