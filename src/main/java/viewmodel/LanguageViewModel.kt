package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The language screen's view model; the list itself comes from LanguageRepository.
 */
class LanguageViewModel : ViewModel()
