package app.settings.recycler

// ANNOTATED: setting recycler section marker
class CategoryItem(val name: String)
