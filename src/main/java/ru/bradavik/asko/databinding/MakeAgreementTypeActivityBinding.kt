package ru.bradavik.asko.databinding

/**
 * The view binding of the agreement type screen under the name the screen imports it by.
 */
typealias MakeAgreementTypeActivityBinding = app.binding.AgreementTypeBinding
