package app.names

// Capture screens (A6, a6): members under the names the screens call them by, on classes that come
// into the main build with App (presenters, App, BaseMvpActivity, screen bindings).
fun app.presenter.InstructionResultPresenter.setInstructionCommentModels(models: List<app.model.InstructionCommentModel>) { instructionCommentModels = models }
var app.presenter.InstructionResultPresenter.finished: Boolean get() = isFinished; set(value) { isFinished = value }
val ru.bradavik.asko.App.component: app.di.AppInjector get() = appComponent
fun ui.base.BaseMvpActivity<*, *, *>.getComponent(): app.di.AppInjector = getAppComponent()
val app.binding.CameraLeansTitleBinding.titleText: android.widget.TextView get() = title
